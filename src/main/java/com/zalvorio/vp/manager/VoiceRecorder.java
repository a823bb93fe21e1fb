/*
 * Records microphone audio as AMR narrowband into a file under StoragePaths.recPath. While
 * recording, it samples the input amplitude every 100 ms on the main thread and scales it to a
 * level from 0 to 6 for the listener. start always stops any earlier recording first. stop and
 * release both cancel the polling and drop the MediaRecorder, so each recording gets a fresh
 * instance. The recording flag and the recorder field together gate the polling loop.
 */
package com.zalvorio.vp.manager;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.utils.LogUtils;

import java.io.File;

/**
 * Records chat voice clips with MediaRecorder into StoragePaths.recPath + fileName and reports
 * the input level (0..6) while recording.
 */
public class VoiceRecorder {

    public interface VoiceLevelListener {
        /** level is 0..6. */
        void onVoiceLevel(int level);
    }

    private static final int MAX_LEVEL = 6;
    private static final long LEVEL_INTERVAL = 100;

    private static VoiceRecorder instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private VoiceLevelListener levelListener;
    private boolean recording = false;

    private final Runnable levelPoll = new Runnable() {
        @Override
        public void run() {
            if (!recording || recorder == null) {
                return;
            }
            // Scales 0..32767 into seven bands: an amplitude of 16384 gives 16384*7/32768 = 3, and
            // the maximum 32767 gives 6, so the clamp below only catches unexpected values.
            int level = 0;
            try {
                // getMaxAmplitude is 0..32767 since the last call.
                level = recorder.getMaxAmplitude() * (MAX_LEVEL + 1) / 32768;
            } catch (Exception e) {
                level = 0;
            }
            level = Math.max(0, Math.min(MAX_LEVEL, level));
            if (levelListener != null) {
                levelListener.onVoiceLevel(level);
            }
            // Reschedules itself; the loop ends when stop or release removes it, or when the flag
            // or recorder check at the top fails.
            handler.postDelayed(this, LEVEL_INTERVAL);
        }
    };

    private VoiceRecorder() {
    }

    public static synchronized VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public void setLevelListener(VoiceLevelListener listener) {
        this.levelListener = listener;
    }

    /** Starts recording into StoragePaths.recPath + fileName; a running recording is stopped first. */
    public void start(String fileName) {
        // Stopping first releases any running recorder, so overlapping starts never share one
        // MediaRecorder.
        stop();
        File dir = new File(StoragePaths.recPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder and file, then prepare
            // before start; calls out of order throw and land in the catch.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(StoragePaths.recPath + fileName);
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds, so the level poll and stop never act on a recorder
            // that failed to start.
            recording = true;
            handler.post(levelPoll);
        } catch (Exception e) {
            // No microphone or no permission: the file stays empty or missing, which the chat
            // screen reports.
            LogUtils.error("VoiceRecorder", "start failed: " + e);
            release();
        }
    }

    public void stop() {
        handler.removeCallbacks(levelPoll);
        // recorder.stop is called only for an active recording; a recorder that never started is
        // just released.
        if (recorder != null && recording) {
            recording = false;
            try {
                recorder.stop();
            } catch (Exception e) {
                // stop right after start throws; the clip is then empty
                LogUtils.error("VoiceRecorder", "stop failed: " + e);
            }
        }
        // Runs whether or not stop succeeded, so the recorder is always freed.
        release();
    }

    /** Frees the recorder; a later start creates a new one. */
    public void release() {
        handler.removeCallbacks(levelPoll);
        recording = false;
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception e) {
                LogUtils.error("VoiceRecorder", "release failed: " + e);
            }
            // A null field tells the poll and a later stop that there is nothing to act on.
            recorder = null;
        }
    }
}
