/*
 * Owns at most one MediaPlayer for a local audio file, and every play releases the previous player
 * first. If setup fails, the new player is released and the listener is called with a null player,
 * so a waiting caller is still told the clip is over.
 */
package com.zalvorio.vp.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zalvorio.vp.utils.LogUtils;

/**
 * The one shared player of chat voice clips; playing a clip stops the one before.
 */
public class AppSettings {

    private static AppSettings instance;

    private MediaPlayer player;

    private AppSettings() {
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void playVoice(Context context, String localPath, final MediaPlayer.OnCompletionListener listener) {
        // Releasing the earlier player here means its completion listener does not fire for the
        // interrupted clip.
        stopVoice();
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(localPath);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onCompletion(mp);
                    }
                }
            });
            // prepare is synchronous, so the file is opened and read on the calling thread before
            // playback starts.
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtils.error("AppSettings", "play failed: " + localPath + " " + e);
            stopVoice();
            if (listener != null) {
                // A null player marks this failure path; a normal completion passes the actual
                // player.
                listener.onCompletion(null);
            }
        }
    }

    public void stopVoice() {
        if (player != null) {
            try {
                // isPlaying can throw IllegalStateException in some player states. The catch lets
                // release still run.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                // already stopped
            }
            player.release();
            player = null;
        }
    }

    public void reset() {
        stopVoice();
    }
}
