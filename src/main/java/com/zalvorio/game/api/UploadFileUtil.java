/*
 * Uploads a file as a multipart POST on an AsyncTask and reports the outcome to a Lua callback.
 * The caller passes a JSON string with url, uin, key, name, fileName, path, ext and duration, plus
 * an optional callback id. doInBackground sends the request and returns a success flag with the
 * response body. onPostExecute then queues the Lua call onto the Cocos GL thread. A single
 * instance comes from getInstance, while each upload runs in its own FilePost task.
 */
package com.zalvorio.game.api;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalvorio.game.http.HttpRequest;
import com.zalvorio.game.utils.Tools;
import com.zalvorio.game.utils.XLog;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpUtils;
import com.zalvorio.vp.utils.LogUtils;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class UploadFileUtil {

    private static UploadFileUtil _instance;
    public static String HTTP_HOST = "upload.example";

    /**
     * Starts on the app server's address. Each upload overwrites it with the "url" from its JSON,
     * which the HTTP layer's server setting replaces when it is given.
     */
    public static String UPLOAD_ICON_URL = HttpUtils.getServerApiUrl() + "portrait/upload";

    /**
     * Lazy singleton: getInstance and sycUploadFileUtil are both synchronized on the class, so
     * only one instance is created.
     */
    synchronized public static UploadFileUtil getInstance() {
        if (_instance == null) {
            _instance = sycUploadFileUtil();
        }

        return _instance;
    }

    synchronized private static UploadFileUtil sycUploadFileUtil() {
        if (_instance == null) {
            _instance = new UploadFileUtil();
        }
        return _instance;
    }

    /**
     * A null param starts no task. Otherwise the Lua callback id is taken from the JSON "cb"
     * field.
     */
    public void uploadFile(String param) {
        if (null != param) {
            FilePost imgPost = new FilePost();
            imgPost.execute(param);
        }
    }
    /**
     * The explicit cb takes precedence over any "cb" field in the JSON.
     */
    public void uploadFile(String param,int cb) {
        if (null != param) {
            FilePost imgPost = new FilePost();
            imgPost.execute(param, String.valueOf(cb));
        }
    }
    public class FilePost extends AsyncTask<String, Void, Object[]> {

        // Each task keeps its own callback and file data, so uploads running at the same time
        // do not overwrite each other.
        private int _uin;
        private String _key;
        private int _luaCB;
        private String _fileName;
        private String _name;
        private String _path;
        private String _ext;
        private int _duration;

        @Override
        protected Object[] doInBackground(String... params) {
            // res[0] holds the success flag and res[1] the response body, or null or "" on
            // failure.
            Object[] res = new Object[2];
            // The second argument is parsed before the JSON, so the callback id is known even when
            // the payload is empty or invalid.
            if (params.length > 1) {
                _luaCB = Integer.parseInt(params[1]);
            }

            // An empty payload returns {false, ""}, which onPostExecute reports as "-1".
            if (TextUtils.isEmpty(params[0])) {
                res[0] = false;
                res[1] = "";
                return res;
            }

            HttpRequest request;
            boolean ok;
            try {
                org.json.JSONObject json = new org.json.JSONObject(params[0]);
                if (params.length <= 1) {
                    _luaCB = Tools.getJsonInt(json, "cb");
                }
                // uin and duration arrive as strings and must be decimal integers. Anything else
                // throws, and the catch below turns it into a failed upload.
                _uin = Integer.parseInt(Tools.getJsonString(json, "uin"));
                _key = Tools.getJsonString(json, "key");
                String url = Tools.getJsonString(json, "url");
                UPLOAD_ICON_URL = url;

                _fileName = Tools.getJsonString(json, "fileName");
                _name = Tools.getJsonString(json, "name");
                _path = Tools.getJsonString(json, "path");
                _ext = Tools.getJsonString(json, "ext");
                _duration = Integer.parseInt(Tools.getJsonString(json, "duration"));

                // The url goes through HttpUtils.serverUrl before the POST. The form carries uin,
                // key, voice_time (the duration) and the file under the field named by "name".
                request = HttpRequest.post(HttpUtils.serverUrl(url));
                request.part("uin", _uin);
                request.part("key", _key);
                request.part("voice_time", _duration);
                File file = new File(_path);
                request.part(_name, _fileName, _ext, file);
                ok = request.ok();
            } catch (Exception e) {
                e.printStackTrace();
                XLog.e("ImagePost:" + e.toString());
                XLog.e("ImagePost:" + e.getMessage());
                res[0] = false;
                res[1] = null;
                return res;
            }
            // The body is read only when ok() reports success; otherwise res[1] stays null.
            if (ok) {
                res[0] = ok;
                res[1] = request.body();

            } else {
                res[0] = ok;
                res[1] = null;
            }
            return res;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            LogUtils.log("qf", "===========upload=======" + result[0]);
            // A failed upload calls the Lua callback with "-1", as for a reply without "ret". Both
            // success branches below send the same "ret" value, and none releases the callback.
            if ((Boolean) result[0] == true) {
                // The body is parsed as JSON, and its "ret" value is sent as a decimal string; for
                // example, {"ret":0} sends "0".
                final JSONObject json = Tools.getJSONObject((String) result[1]);
                LogUtils.log("qf", "===========upload=aaa======" + (String) result[1]);
                if (Tools.getJsonInt(json, "ret") == 0) {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                                    _luaCB, Tools.getJsonInt(json, "ret") + "");
                        }
                    });
                } else {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                                    _luaCB, Tools.getJsonInt(json, "ret") + "");
                        }
                    });
                }
            } else {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaCB, "-1");
                    }
                });
            }
        }
    }
}
