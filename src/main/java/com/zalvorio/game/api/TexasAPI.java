/*
 * Static bridge between the host Android app and the Cocos2d-x Lua game. The host calls init with
 * a server host and credentials, then create_desk or an enter_desk overload; these store the
 * request in static fields, which the getters expose, and start AppActivity. Most other methods
 * forward requests to the PyqDelegate set by setPyqDelegate, and asynchronous results go back to
 * Lua by callback id as small JSON strings. notify_success, notify_error, notify_exit and
 * normalReturn end a session by resetting the shared flags and stopping or restarting
 * TimeTaskService through s_activity. All state is static, so init, setPyqDelegate and
 * setS_activity must run before the methods that read it.
 */
package com.zalvorio.game.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvorio.game.iface.InterfaceCallBack;
import com.zalvorio.game.iface.InterfaceStopRecord;
import com.zalvorio.game.iface.PyqDelegate;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.account.module.login.LoginManager;
import com.zalvorio.vp.module.club.activity.CommunityHomeActivity;
import com.zalvorio.vp.pay.core.HttpLogUtil;
import com.zalvorio.vp.service.TimeTaskService;
import com.zalvorio.vp.utils.ClipboardHelper;
import com.zalvorio.vp.utils.ContactAppUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.manager.GpsLocator;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class TexasAPI {

    public TexasAPI(){

    }

    /**
     * Context that _run uses to start AppActivity. It is set by init and cleared by onDestroy, so
     * init must run again before the next create or enter.
     */
    private static Context s_context;
    /**
     * Set to 1 by _run, notify_error and notify_exit, and otherwise changed only through
     * setIsRenter; judgeInBack returns it.
     */
    public static int s_is_renter;
    private static String s_host;
    private static Activity s_activity;

    /**
     * Request the session was started for: -1 until create_desk or an enter_desk overload sets
     * METHOD_CREATE_DESK (1) or METHOD_ENTER_DESK (2); set_method can overwrite it.
     */
    private static int s_method = -1;
    private static int METHOD_CREATE_DESK = 1;
    private static int METHOD_ENTER_DESK = 2;

    private static String s_openid= null;
    private static String s_access_token=  null;
    private static String s_invite_code="";

    private static int s_enter_num=0;// s_enter_num:0：点击加入桌子 s_enter_num:>0：再次进入或者切换账号
    private static int s_enter_source=0;
    /**
     * getPyqIsAccountChange reads this flag and then clears it.
     */
    private static int s_is_account_change=0;//切换账号
    /**
     * Argument string from create_desk, returned unchanged by getPyqCreateArgs.
     */
    private static String s_create_args=null;
    private static int s_roomid= -1;

    /**
     * Value reported by getGameType: 50 by default, and setMttArg sets it to 53.
     */
    private static int game_type = 50;
    private static int mJustView = 0;
    /**
     * Lua function id registered by setEndDirectorFunc. 0 means none is registered, and
     * doEndDirector calls it only when the id is positive.
     */
    private static int func_end_director = 0;

    /**
     * The forwarding methods call this delegate without checking it, so setPyqDelegate must run
     * before any of them.
     */
    private static PyqDelegate m_pyqDelegate;
    public static boolean s_is_run = false;
    private static int isPasue = 0;

    private static int mtt_event_id;
    private static int mtt_view_deskid;
    private static String mtt_view_uid = "";

    /**
     * Location stored by setLocationInfo. It is -1 until then, and getGPSPosition reports that as
     * "-1.0".
     */
    private static double m_longitude=-1;
    private static double m_latitude=-1;
    private static String m_address;

    public static Activity getS_activity() {
        return s_activity;
    }

    public static void setS_activity(Activity s_activity) {
        TexasAPI.s_activity = s_activity;
    }

    /**
     * Stores the server host and credentials for the next session and sets "in_game" in shared
     * preferences. An account change is flagged only after at least one create or enter
     * (s_enter_num > 0), and only when the new token or openid differs from the stored one. In
     * that case openId and accessToken must be non-null, because equals is called on them.
     */
    public static void init(Context context, String host, String openId, String accessToken){

        SharedPrefs.getDefault().putBoolean2("in_game", true);
        if(s_enter_num > 0 && (!accessToken.equals(s_access_token) || !openId.equals(s_openid)))
        {
            s_is_account_change = 1;
        }
        TexasAPI.s_host = host;
        s_openid = openId;
        s_access_token = accessToken;
        TexasAPI.s_context = context;
        LogUtils.log("qf", "s_host:" + s_host + ",s_openid:" + s_openid);
    }

    /**
     * Stores the creation arguments and starts the game activity. It then increments s_enter_num,
     * so a later init can detect an account switch.
     */
    public static void create_desk(String args)
    {
        s_method = METHOD_CREATE_DESK;
        s_create_args = args;
        LogUtils.log("qf", "s_host:" + s_host + "==>args:" + s_create_args);
        _run();
        ++s_enter_num;
    }

    /**
     * Joins a desk by invite code, using the same sequence as create_desk but with
     * METHOD_ENTER_DESK.
     */
    public static void enter_desk(String invite_code)
    {
        s_method = METHOD_ENTER_DESK;
        s_invite_code = invite_code;
        LogUtils.log("qf", "enter desk invite_code:" + invite_code);
        _run();
        ++s_enter_num;
    }

    /**
     * Also records where the entry came from; get_enter_source returns that value.
     */
    public static void enter_desk(String invite_code, int enter_source)
    {
        s_method = METHOD_ENTER_DESK;
        s_invite_code = invite_code;
        s_enter_source = enter_source;
        LogUtils.log("qf", "enter desk invite_code:" + invite_code);
        _run();
        ++s_enter_num;
    }

    /**
     * Re-enters with the invite code and source that are already stored.
     */
    public static void enter_desk()
    {
        s_method = METHOD_ENTER_DESK;
        _run();
        ++s_enter_num;
    }

    public static int judgeInBack() {
        return s_is_renter;
    }

    public static void setPyqDelegate(PyqDelegate delegate){
        m_pyqDelegate = delegate;
    }


    public static int get_method()
    {
        LogUtils.log("qf", "get_method"+s_method);
        return s_method;
    }
    public static void set_method(int value)
    {
        s_method = value;
    }
    public static String get_host()
    {
        // A null or empty host is replaced by the literal "[]" and stored, so later calls also
        // return "[]".
        if (TextUtils.isEmpty(s_host)){
            s_host = "[]";
        }
        return  s_host;
    }
    public static void set_host(String value)
    {
        s_host = value;
    }

    /**更新服务器的IP地址和Port
     */
    public static void updateHostAndPort(String hostAndPort){
        m_pyqDelegate.updateHostAndPort(hostAndPort);
    }

    public static String get_openid()
    {
        return s_openid;
    }
    public static String get_access_token()
    {
        LogUtils.log("qf", "get_access_token");
        return s_access_token;
    }
    public static String get_invite_code()
    {
        LogUtils.log("qf", "get_invite_code:" + s_invite_code);
        return s_invite_code;
    }

    public static void set_invite_code(String invite_code)
    {
        s_invite_code = invite_code;
        LogUtils.log("qf", "set_invite_code:" + s_invite_code);
    }

    public static int get_roomid()
    {
        return s_roomid;
    }

    /**
     * Passes the result JSON to the delegate, stops TimeTaskService (which needs s_activity) and
     * resets the just-view mode. Unlike notify_error and notify_exit, it leaves s_is_run and
     * s_enter_num unchanged.
     */
    public static void notify_success(String json)
    {
        m_pyqDelegate.gameDidSuccess(json);
        stopTimeTaskService();
        mJustView = 0;
    }

    public static void startJoinCommunity() {
        // Clears the stored "gid" before opening the community screen.
        SharedPrefs.getDefault().putString2("gid", "");
        IntentUtils.openActivity(getS_activity(), CommunityHomeActivity.class);
    }

    public static void copyToBoard(String text) {
        ClipboardHelper.getInstance(getS_activity()).copyText(text);
    }

    /**
     * Ends the session after an error. It resets the run flags and sets s_enter_num to 0, so the
     * next init reports no account change. It then informs the delegate, and onDestroy clears the
     * context and restarts TimeTaskService.
     */
    public static void notify_error(int type)
    {
        s_is_renter = 1;
        s_is_run = false;
        s_enter_num = 0;
        AppActivity.c = false;
        LogUtils.log("Log", "--------notify_error------------type:" + type);
        m_pyqDelegate.gameDidError(type);
        onDestroy();
    }

    /**
     * Uses the same reset sequence as notify_error, but passes the exit JSON to gameDidExit.
     */
    public static void notify_exit(String json)
    {
        s_is_renter = 1;
        s_is_run = false;
        s_enter_num = 0;
        AppActivity.c = false;
        LogUtils.log("Log", "--------notify_exit------------json:" + json);
        m_pyqDelegate.gameDidExit(json);
        onDestroy();
    }

    public static int isOpenSound(){
        int result = m_pyqDelegate.isOpenSound();
        LogUtils.log("qf","is open sound:"+result);
        return result;
    }

    public static String getPyqCreateArgs() {
        LogUtils.log("qf", "getPyqCreateArgs:" + s_create_args);
        return s_create_args;
    }

    public static void invitePyqFriend(String args){
        LogUtils.log("qf", "==========邀请好友:" + args);
        m_pyqDelegate.onInviteGameBuddy(args);
    }

    /**
     * The delegate's completion is turned into {"ret": ret} for Lua. The callback id is released
     * after this one call, so each id serves a single reply.
     */
    public static void addPyqFriend(String openid, String nickName, final int callbackId) {
        m_pyqDelegate.onAddFriend(openid, nickName, new InterfaceCallBack(){
            public void onComplete(int ret, final String token) {
                JSONObject result = new JSONObject();
                try {
                    result.put("ret",ret);
                } catch (JSONException e){
                    e.printStackTrace();
                }
                final JSONObject jResult = result;
                // The Lua call runs later on the GL thread through queueEvent, not on the thread
                // that delivered onComplete.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                                callbackId,jResult.toString());
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackId);

                    }
                });
            }
        });

    }

    public static void sharePyq(String filename, int shareIndex) {
        LogUtils.log("qf", "********* share Pyp *******{filepath:"
                + filename + "==type：" + shareIndex);
        m_pyqDelegate.sharePyq(filename, shareIndex);
    }

    /**
     * Only the delegate's result code reaches Lua, as {"error": result}; the file name passed to
     * onComplete is left out. Unlike the other callbacks, the Lua function is called directly on
     * the thread that runs onComplete, without being queued.
     */
    public static void startRecordVoice(String file, int timeOut, final int callbackID) {
        LogUtils.log("qf", "====startRecordVoice:" + file + "===duration:" + timeOut + "===cd:" + callbackID);
        m_pyqDelegate.onStartRecordVoice(file, timeOut, new InterfaceCallBack() {
            public void onComplete(int result, String file) {
                JSONObject jResult = new JSONObject();
                try {
                    jResult.put("error", result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.log("qf", "startRecordVoice success:" + jResult + ",cb:" + callbackID );
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackID, jResult.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackID);
            }
        });

    }

    public static void stopRecordVoice(final int callbackId){

        LogUtils.log("qf", "stopRecordVoice:" + callbackId);
        m_pyqDelegate.onStopRecordVoice(new InterfaceStopRecord() {
            @Override
            public void onComplete(int ret, String path, int duration) {
                JSONObject jResult = new JSONObject();
                try {
                    // A nonzero ret produces only {"error": ret}. On 0 the JSON carries error 0,
                    // recordPath and duration.
                    if (ret != 0){
                        jResult.put("error", ret);
                    }
                    else
                    {
                    jResult.put("error", 0);
                    jResult.put("recordPath", path);
                    jResult.put("duration", duration);
                    }
                    // 去掉JSON中斜杠的转义
                    String mystring =jResult.toString().replaceAll("\\\\/", "/");
                    LogUtils.log("qf", "stop record complete :" + mystring);
                    isPasue = 2;
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackId, mystring);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public static void cancelRecordVoice(){
        m_pyqDelegate.onCancelRecordVoice();
    }

    public static void playRecordVoice(String file) {
        LogUtils.log("qf", "播放语音:" + file);
        m_pyqDelegate.onPlayRecordVoice(file);
    }
    public static void stopPlayingVoice(){
        LogUtils.log("qf", "停止播放语音");
        m_pyqDelegate.stopPlayingVoice();
    }

    public static  int convertAmrToWav(String amrFilePath, String wavFilePath){
        LogUtils.log("qf","convertAmrToWav:"+amrFilePath+"==wavFilePath:"+wavFilePath);
      // Returns the delegate's integer result unchanged.
      return  m_pyqDelegate.convertAmrToWav(amrFilePath,wavFilePath);
    }

    public static String getVoiceCacheDirectory() {
        // The delegate is queried twice: once for the log and once for the return value.
        LogUtils.log("qf", "=======" + m_pyqDelegate.getVoiceCacheDirectory());
        return m_pyqDelegate.getVoiceCacheDirectory();
    }

    public static String getImageCacheDirectory() {
        LogUtils.log("qf", "=======" + m_pyqDelegate.getImageCacheDirectory());
        return m_pyqDelegate.getImageCacheDirectory();
    }

    /**
     * Read-and-clear: returns 1 once after init detects a changed account, then 0 until the next
     * change.
     */
    public static int getPyqIsAccountChange()
    {
        int isChange = s_is_account_change;
        s_is_account_change = 0;
        return isChange;
    }

    public static void requestPyqReObtainIP(final int callbackId){
        // Only the result code reaches Lua, as {"ret": result}; the message and the third argument
        // are ignored.
        m_pyqDelegate.requestPyqReObtainIP(new InterfaceStopRecord() {
            @Override
            public void onComplete(int result, String message, int arg3) {
              JSONObject jasonObject = new JSONObject();
              try{
                  jasonObject.put("ret",result);
              }catch (JSONException e){
                  e.printStackTrace();
              }
                final JSONObject jResult = jasonObject;
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                                        callbackId,jResult.toString());
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackId);
                            }
                        });
            }
        });
    }
    /**
     * Requires s_context from init. It marks the session as running and starts AppActivity. Any
     * exception from starting the activity is printed and swallowed, but the flags stay set and
     * the callers still increment s_enter_num.
     */
    public static void _run() {
        LogUtils.log("qf", "=====进入游戏===");
        try {
            s_is_renter = 1;
            s_is_run = true;
            s_context.startActivity(new Intent(s_context, AppActivity.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getAuthorityNotify() {
        LogUtils.log("qf", "=====授权带入===");
        m_pyqDelegate.getAuthorityNotify();
    }

    public static String produceQRCode(String inviteCode,int gameType) {
        LogUtils.log("qf", "=====produceQRCode===inviteCode:" + inviteCode + ",gameType:" + gameType);
        // Returns the string the delegate produces for this invite code and game type.
        return m_pyqDelegate.produceQRCode(inviteCode,gameType);
    }

    public static void goShop() {
        m_pyqDelegate.goShop();
    }

    // 跳转自保护
    private static void goSelfProtection(){
        m_pyqDelegate.goSelfProtection();
    }

    public static int get_enter_source()
    {
        LogUtils.log("qf", "=====get_enter_source===" + s_enter_source);
        return s_enter_source;
    }

    public static void set_enter_source(int in_enter_source)
    {
        s_enter_source = in_enter_source;
    }

    public static int getNetworkStatus()
    {
        return m_pyqDelegate.getNetworkStatus();
    }
    public static int getGameType() {
        LogUtils.log("qf", "getGameType" + game_type);
        return game_type;
    }

    public static void setGameType(int in_game_type) {
        game_type = in_game_type;
    }

    public static void setJustView(int in_justView) {
        mJustView = in_justView;
    }

    public static int getJustView() {
        LogUtils.log("qf", "getJustView" + mJustView);
        return mJustView;
    }

    /**
     * Maps the game's type codes to ContactAppUtils codes: 1→1, 2→0, 3→2, 4→4, 5→3. Any other type
     * leaves app at -1, and that value is still passed to openContact.
     */
    public static void jumpToApp(int type, String photoPath) {
        LogUtils.log("qf", "jumpToApp");
        int app = -1;
        switch (type) {
            case 1:
                app = 1;
                break;
            case 2:
                app = 0;
                break;
            case 3:
                app = 2;
                break;
            case 4:
                app = 4;
                break;
            case 5:
                app = 3;
                break;
            default:
        }
        ContactAppUtils.openContact(getS_activity(), app, photoPath);
    }

    public static void setRemarkName(String openId, String remark, String nick_name, String head_pic_path, final int cb) {
        m_pyqDelegate.setRemarkName(openId, remark, nick_name, head_pic_path, new InterfaceCallBack() {

            @Override
            public void onComplete(int code, String arg1) {
                JSONObject jObj = new JSONObject();
                try {
                    jObj.put("ret", code);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final JSONObject result = jObj;
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(cb, result.toString());
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(cb);
                    }
                });
            }
        });
    }

    public static String getFriendRemark(String openId) {
        return m_pyqDelegate.getFriendRemark(openId);
    }


    public static void notifyGameFriend(){

    }

    public static String getClientLogPath(){
       // The file name is appended directly to StoragePaths.logPath, so any separator must come
       // from that path.
       return StoragePaths.logPath + "ClientLog.txt";
    }

    /**
     * Prepares an MTT desk view. It stores the invite code, event id and desk id, switches
     * game_type to 53, and clears any viewed openid left by an earlier call.
     */
    public static void setMttArg(String invite_code, int event_id, int deskid) {
        s_invite_code = invite_code;
        mtt_event_id = event_id;
        mtt_view_deskid = deskid;

        game_type = 53;

        mtt_view_uid = "";
    }

    public static void setViewOpenId(String openId) {
        mtt_view_uid = openId;
    }

    public static String getViewOpenId() {
        return mtt_view_uid;
    }

    public static int getMttEventId() {
        return mtt_event_id;
    }

    public static void setMttEventId(int in_mtt_event_id) {
        mtt_event_id = in_mtt_event_id;
    }

    public static int getMttViewDeskId() {
        return mtt_view_deskid;
    }

    public static void setMttViewDeskId(int in_mtt_deskid) {
        mtt_view_deskid = in_mtt_deskid;
    }

    public static void setLocationInfo(double longitude, double latitude, String address) {
        m_longitude = longitude;
        m_latitude = latitude;
        m_address = address;
    }

    /**
     * Coordinates are written as strings; before setLocationInfo runs, the result is
     * {"longitude":"-1.0","latitude":"-1.0"}. A null address removes the "address" key, because
     * org.json's put drops null values. Returns "" if building the JSON fails; otherwise the JSON
     * is logged through HttpLogUtil.
     */
    public static String getGPSPosition() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("longitude", String.valueOf(m_longitude));
            jObj.put("latitude", String.valueOf(m_latitude));
            jObj.put("address", m_address);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        HttpLogUtil.log(jObj.toString());
        return jObj.toString();
    }

    private static int m_gps_state;

    public static void setUserGPSState(int state) {
        m_gps_state = state;
    }

    public static int getUserGPSState() {
        // Only a latitude of exactly 0 starts the locator. The initial -1 does not, so this runs
        // only after setLocationInfo has stored 0. The stored state is returned in either case,
        // possibly before the locator updates it.
        if (m_latitude == 0) {
            GpsLocator.getInstance(s_context).start();
            HttpLogUtil.log("getUserGPSState:" + m_gps_state);
        }
        return m_gps_state;
    }

    public static void setIsRenter(int is_renter) {
        s_is_renter = is_renter;
    }

    public static void setIsRun(boolean is_run) {
        s_is_run = is_run;

    }

    public static boolean getIsRun() {
        return s_is_run;
    }

    /**
     * Leaves the game screen. With no user info it logs out and returns without starting the
     * service. If AppActivity is on top, it goes back to the activity below it, or to MainActivity
     * if there is none. If another activity is on top, it switches to that activity's class. With
     * an empty stack it opens MainActivity. TimeTaskService is then started.
     */
    public static void normalReturn() {
        if (LoginManager.isUserInfoEmpty()) {
            LoginManager.logoutAndRedirect();
            return;
        }

        Activity previousActivity1;
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null) {
            if (topActivity instanceof AppActivity) {
                previousActivity1 = ActivityStack.getInstance().getPreviousActivity();
                if (previousActivity1 != null) {
                    IntentUtils.switchActivity(getS_activity(), previousActivity1.getClass());
                } else {
                    IntentUtils.switchActivity(getS_activity(), MainActivity.class);
                }
            } else {
                IntentUtils.switchActivity(getS_activity(), topActivity.getClass());
            }
        } else {
            IntentUtils.switchActivity(getS_activity(), MainActivity.class);
        }

        startTimeTaskService();
    }

    /**
     * Clears s_context, so _run cannot start the activity until init runs again, and starts
     * TimeTaskService.
     */
    public static void onDestroy() {
        s_context = null;
        startTimeTaskService();
    }

    private static void stopTimeTaskService() {
        // Both service helpers build an explicit intent from s_activity, so s_activity must be
        // non-null.
        Intent intentTimeTask = new Intent(s_activity,TimeTaskService.class);
        s_activity.stopService(intentTimeTask);
    }

    private static void startTimeTaskService() {
        Intent intentTimeTask = new Intent(s_activity, TimeTaskService.class);
        s_activity.startService(intentTimeTask);
    }

    public static void reEnterGame(Activity activity){
        // Reopens the game only while AppActivity.c is true; notify_error and notify_exit set it
        // to false.
        if (AppActivity.c) {
            IntentUtils.openActivity(activity, AppActivity.class);
        }
    }

    public static void setEndDirectorFunc(int cb) {
        func_end_director = cb;

    }

    public static void doEndDirector() {
        // The id is never released, so each doEndDirector can call the same Lua function again.
        if (func_end_director > 0) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(func_end_director, "");
        }
    }

    public static void restartApp() {
        // With at most one activity left, relaunches the app through its launch intent, then
        // finishes s_activity and every activity on the stack. Nothing happens here if s_activity
        // is null. With more activities, it only logs out when user info is empty.
        if (ActivityStack.getInstance().size() <= 1) {
            if (s_activity != null) {
                startActivityForPackage(s_activity, s_activity.getPackageName());
                s_activity.finish();
                ActivityStack.getInstance().remove(s_activity);
                ActivityStack.getInstance().finishAll();
            }
        } else {
            if (LoginManager.isUserInfoEmpty()) {
                LoginManager.logoutAndRedirect();
            }
        }

    }


    public static void startActivityForPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

}
