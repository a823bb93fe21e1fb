/*
 * Lists what the game engine asks of the host app through TexasAPI: lifecycle reports, voice
 * recording and playback, sharing, friends, navigation to app screens and device facts. Methods
 * with a callback parameter answer through it, and the others return their value; MyPokerListener
 * implements every method.
 */
package com.zalvorio.game.iface;

/**
 * What the game (through TexasAPI) asks of the native app.
 */
public interface PyqDelegate {

    /**
     * Receives the game server address the engine switched to.
     */
    void updateHostAndPort(String hostAndPort);

    /** A table was created; json describes it. */
    void gameDidSuccess(String json);

    void gameDidError(int type);

    void gameDidExit(String json);

    int isOpenSound();

    void onInviteGameBuddy(String args);

    void onAddFriend(String openid, String nickName, InterfaceCallBack callBack);

    void sharePyq(String file, int shareIndex);

    /**
     * timeOut is in seconds; in MyPokerListener, 0 or less means no limit.
     */
    void onStartRecordVoice(String file, int timeOut, InterfaceCallBack callBack);

    void onStopRecordVoice(InterfaceStopRecord callBack);

    void onCancelRecordVoice();

    void onPlayRecordVoice(String file);

    void stopPlayingVoice();

    int convertAmrToWav(String amrFilePath, String wavFilePath);

    String getVoiceCacheDirectory();

    String getImageCacheDirectory();

    void requestPyqReObtainIP(InterfaceStopRecord callBack);

    void getAuthorityNotify();

    String produceQRCode(String inviteCode, int gameType);

    void goShop();

    void goSelfProtection();

    int getNetworkStatus();

    void setRemarkName(String openId, String remark, String nickName, String headPicPath, InterfaceCallBack callBack);

    String getFriendRemark(String openId);
}
