/*
 * Gives feedback for a scan. onResume decides from the ringer mode whether to beep and creates the
 * tone generator. onScanResult plays the tone and vibrates. onPause and onDestroy release the
 * generator, so it is built again on the next resume.
 */
package com.zalvorio.vp.customview.zxing.c;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps (when the ringer is on) and vibrates when the scanner reads a code.
 */
public class ScanActivityHelper {

    private static final long VIBRATE_DURATION_MS = 200L;
    private static final int BEEP_DURATION_MS = 150;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean playBeep;

    public ScanActivityHelper(Activity activity) {
        this.activity = activity;
        // The volume keys then adjust the music stream, the same stream the beep plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void onResume() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as the normal ringer mode, so the beep stays on. Silent
        // and vibrate modes turn it off.
        playBeep = audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (playBeep && toneGenerator == null) {
            try {
                // If the generator cannot be created, the field stays null and scans go on without
                // a beep.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                toneGenerator = null;
            }
        }
    }

    public void onPause() {
        release();
    }

    public void onDestroy() {
        release();
    }

    public void onScanResult() {
        if (playBeep && toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibration does not depend on the beep setting; it needs only a device with a vibrator.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    private void release() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
