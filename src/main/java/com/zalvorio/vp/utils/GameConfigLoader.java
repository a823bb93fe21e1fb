/*
 * Keeps a gzip-compressed JSON list of game room settings in the download directory. It downloads
 * the file again only when the file is missing or when the URL or update time passed to load
 * differs from the pair stored in SharedPrefs. A cached file is read and parsed on the calling
 * thread. A download runs on a new background thread that records the new URL and time, then reads
 * and parses the file. Parsing fills TApplication.gameConfigs with GameConfigBean objects and
 * reports through the public callback field, which must be set before load to receive a result.
 * The public loading flag is set when load starts and cleared when parsing ends or a download
 * fails.
 */
package com.zalvorio.vp.utils;

import android.text.TextUtils;

import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.play.entity.GameConfigBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single eager instance, so the loading flag and the callback are shared by every caller of
 * getInstance.
 */
public class GameConfigLoader {
    /**
     * ------------------------------------------------------------------------------
     * 单例
     */
    private static GameConfigLoader INSTANCE = new GameConfigLoader();

    public static GameConfigLoader getInstance() {
        return GameConfigLoader.INSTANCE;
    }

    private GameConfigLoader() {
    }


    /**
     * Callers can poll this flag; load itself does not read it.
     */
    public boolean loading = false;


    /**
     * ------------------------------------------------------------------------------
     * 加载or下载配置文件
     *
     * @param url  url 下载游戏配置
     * @param time time 游戏配置更新时间
     */
    public void load(final String url, final int time) {
        loading = true;
        String gameConfigUrl = SharedPrefs.getDefault().getString("game_config_url", "");
        int gameConfigTime = SharedPrefs.getDefault().getInt("game_config_time", 0);
        //config文件名
        final String localConfigName = "pokerconfig.gz";
        //检查配置文件是否存在
        File file = new File(StoragePaths.downloadPath, localConfigName);
        if (!file.exists()) {
            LogUtils.debug("qf", "file not exist -> start download game config:{url:" + url + ",time:" + time);
            download(url, time, localConfigName);
        } else {
            //配置文件存在，判断是不是最新的,如果不是最新的,删除旧文件,下载最新的
            if (url.equals(gameConfigUrl) && time == gameConfigTime) {
                // Runs on the caller's thread, so the callback fires before load returns. An
                // unreadable file yields an empty string, which the JSON parser rejects, and this
                // is reported as a failure.
                parseConfig(readGzip(StoragePaths.downloadPath + localConfigName));
            } else {
                // The result of the delete is only logged.
                LogUtils.debug("qf", "file exist " + file.delete() + "-> start download game config:{url:" + url + ",time:" + time);
                download(url, time, localConfigName);
            }
        }
    }

    private void download(final String url, final int time, final String localConfigName) {
        //加载中,
        new Thread() {
            @Override
            public void run() {
                try {
                    //下载配置文件,更换新的游戏配置链接
                    FileDownloader m_downloader = new FileDownloader();
                    if (m_downloader.download(url, StoragePaths.downloadPath + localConfigName)) {
                        //将游戏配置信息记录到sp中
                        SharedPrefs.getDefault().putString2("game_config_url", url);
                        SharedPrefs.getDefault().putInt2("game_config_time", time);
                        //解析gzip
                        String str = readGzip(StoragePaths.downloadPath + localConfigName);
                        // An empty read means the gzip could not be decoded or held no text. It is
                        // treated as a failed download so the bad file is deleted.
                        if (TextUtils.isEmpty(str)) {
                            onDownloadFailed(localConfigName);
                        } else {
                            parseConfig(str);
                            LogUtils.debug("qf", "read game config gzip :" + str);
                        }
                    } else {
                        onDownloadFailed(localConfigName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onDownloadFailed(localConfigName);
                }
            }
        }.start();
    }

    /**
     * Removes any partial or bad file so that the next load finds it missing and downloads again.
     * It then reports false and clears loading.
     */
    private void onDownloadFailed(String localConfigName) {
        LogUtils.debug("qf", "fail download game config ");
        File target = new File(StoragePaths.downloadPath + localConfigName);
        if (target.exists()) {
            target.delete();
        }
        if (callback != null) {
            callback.onResult(false);
        }
        loading = false;
    }

    /**
     * ------------------------------------------------------------------------------
     * 解析游戏配置文件
     *
     * @param str json格式的游戏房间配置信息
     */
    private void parseConfig(String str) {
        // TApplication.gameConfigs is replaced only after every entry has parsed; on a
        // JSONException the previous list stays.
        ArrayList<GameConfigBean> roomConfigList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                GameConfigBean gameConfigBean = new GameConfigBean();
                // Missing fields take the opt defaults: NaN for optDouble and 0 for optInt.
                gameConfigBean.setBig_blind(o.optDouble("big_blind"));
                gameConfigBean.setSmall_blind(o.optDouble("small_blind"));
                gameConfigBean.setCarry_limit(o.optInt("carry_limit"));
                gameConfigBean.setCarry_min(o.optInt("carry_min"));
                gameConfigBean.setRoom_id(o.optInt("room_id"));
                //设置游戏筹码
                JSONArray previous_bet_array = o.optJSONArray("previous_bet");
                // The id is the entry's index only when the entry has a previous_bet array. For
                // three rooms where the second lacks one, the ids are 0, -1 and 2, and that room
                // gets no bet options.
                if (previous_bet_array != null) {
                    String[] previous_bets = new String[previous_bet_array.length()];
                    for (int bet_index = 0; bet_index < previous_bet_array.length(); bet_index++) {
                        // Numeric entries in the array are stored as their text form.
                        previous_bets[bet_index] = previous_bet_array.getString(bet_index);
                    }
                    gameConfigBean.setId(i);
                    gameConfigBean.setPrevious_bets(previous_bets);
                } else {
                    gameConfigBean.setId(-1);
                }
                roomConfigList.add(gameConfigBean);
            }
            TApplication.gameConfigs = roomConfigList;
            if (callback != null) {
                callback.onResult(true);
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onResult(false);
            }
        } finally {
            loading = false;
        }
    }

    /**
     * ------------------------------------------------------------------------------
     * 读取gzip文件
     */
    private String readGzip(String filename) {
        StringBuffer str = new StringBuffer();
        BufferedReader br = null;
        try {
            // Bytes are gunzipped and then decoded as GBK, so non-ASCII text in the file must use
            // that charset.
            br = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(filename)), "GBK"));
            String tmp;
            while ((tmp = br.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with nothing between them. JSON
                // parsing does not depend on newlines between tokens.
                str.append(tmp);
            }
        } catch (IOException e) {
            // On an IOException, whatever was read so far is returned, which may be empty.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str.toString();
    }

    /**
     * ------------------------------------------------------------------------------
     * 回调接口
     */
    public Callback callback;

    public interface Callback {
        void onResult(boolean success);
    }
}
