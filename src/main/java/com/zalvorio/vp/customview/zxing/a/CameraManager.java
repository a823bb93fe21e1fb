/*
 * Manages the camera's life for scanning. open reuses or opens the back camera, configure picks a
 * preview size and focus mode and records the resulting resolution, and then the preview starts in
 * portrait. While the preview runs and only plain auto focus is available, focusTask asks the
 * camera to focus again and again on the main looper. requestPreviewFrame installs a one-shot
 * callback that forwards a single frame, with its resolution, to a handler. Methods that change
 * camera state are synchronized on the instance. closeCamera cancels the focus loop, stops the
 * preview and releases the camera, so open can start over.
 */
package com.zalvorio.vp.customview.zxing.a;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for scanning: opens it onto a preview surface in portrait, keeps it focused,
 * switches the torch, and hands single preview frames (NV21, in the camera's landscape
 * orientation) to a handler for decoding.
 */
public class CameraManager {

    /**
     * Delay between autofocus requests. It is rescheduled after each focus completes or throws.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;
    /** Preview sizes wider than this are not used; decoding gains nothing from them. */
    private static final int MAX_PREVIEW_WIDTH = 1920;

    private final Context context;
    /**
     * Bound to the main looper, so focusTask always runs on the main thread, whichever thread
     * called open.
     */
    private final Handler focusHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private Point cameraResolution;
    /**
     * Gates both the focus loop and frame requests. It is set at the end of open and cleared in
     * closeCamera.
     */
    private boolean previewing;
    /**
     * Set by configure. It is true only when the camera lists FOCUS_MODE_AUTO but not continuous
     * picture focus.
     */
    private boolean autoFocus;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Opens the back camera onto the surface and starts the preview. */
    public synchronized void open(SurfaceHolder holder) throws IOException {
        // An already open camera is reused, so a second open reconfigures it and restarts the
        // preview on the given holder.
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = openBackCamera();
            if (theCamera == null) {
                throw new IOException("No camera could be opened");
            }
            camera = theCamera;
        }
        configure(theCamera);
        // Turns only the on-screen preview a quarter turn; frames delivered to callbacks keep the
        // camera's landscape layout.
        theCamera.setDisplayOrientation(90);
        theCamera.setPreviewDisplay(holder);
        theCamera.startPreview();
        previewing = true;
        if (autoFocus) {
            focusHandler.post(focusTask);
        }
    }

    private static Camera openBackCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return Camera.open(i);
            }
        }
        // With no back camera, falls back to camera 0. When the count is zero it calls
        // Camera.open(), which can return null, and open then throws the IOException.
        return count > 0 ? Camera.open(0) : Camera.open();
    }

    private void configure(Camera theCamera) {
        Camera.Parameters parameters = theCamera.getParameters();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The camera's frames are landscape, so the screen is compared long side to long side.
        float screenRatio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        // The Math.max(1, ...) above keeps the ratio finite if the display reports a zero
        // dimension.
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            float bestDiff = Float.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (size.width > MAX_PREVIEW_WIDTH || size.height == 0) {
                    continue;
                }
                // Example: a 1080x2340 screen gives a ratio of about 2.17. Sizes 1920x1080 and
                // 1280x720 both differ by about 0.39, so the tie rule below keeps the wider
                // 1920x1080.
                float diff = Math.abs((float) size.width / size.height - screenRatio);
                // A size wins if it is closer by more than 0.01. Within 0.01 of the best
                // difference it wins only if it is wider, so near-ties go to the larger preview.
                if (best == null || diff < bestDiff - 0.01f
                        || (Math.abs(diff - bestDiff) <= 0.01f && size.width > best.width)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        // If no size qualifies, because all are too wide or the list is null, the camera keeps its
        // current preview size.
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Reset on every configure, so it reflects only the mode chosen below. Continuous picture
        // focus needs no requests, so it leaves the loop off.
        autoFocus = false;
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                autoFocus = true;
            }
        }
        theCamera.setParameters(parameters);
        // Read back from the camera rather than taken from best, so the stored resolution is what
        // the camera reports after setParameters. A zero point is stored when no size is returned.
        Camera.Size previewSize = theCamera.getParameters().getPreviewSize();
        cameraResolution = previewSize == null ? new Point(0, 0) : new Point(previewSize.width, previewSize.height);
    }

    /** Focuses again every few seconds while the preview runs, where the camera needs asking. */
    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            // Holding the manager's lock means closeCamera cannot release the camera between the
            // check and the autoFocus call.
            synchronized (CameraManager.this) {
                // Ends the loop once the camera is closed or the preview is stopped. closeCamera
                // also removes any pending post.
                if (camera == null || !previewing) {
                    return;
                }
                try {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera c) {
                            // The next request is scheduled only after this one completes, so
                            // focus requests never overlap.
                            focusHandler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
                        }
                    });
                } catch (RuntimeException e) {
                    // If autoFocus throws, the loop is kept alive on the same delay instead of
                    // stopping for good.
                    focusHandler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
                }
            }
        }
    };

    public synchronized void closeCamera() {
        // Cancelled first, so no queued focusTask reaches a camera that is about to be released.
        focusHandler.removeCallbacks(focusTask);
        if (camera != null) {
            if (previewing) {
                // Clears any pending one-shot callback, so no frame is delivered after the preview
                // stops.
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    public synchronized void turnOnLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void turnOffLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode the camera does not list is ignored without error, as is every mode when the list
        // is null.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** The preview size: x is the frame width, y its height (landscape). */
    public Point getCameraResolution() {
        // Not synchronized. It is null until the first open has run configure.
        return cameraResolution;
    }

    /**
     * Sends the next preview frame to the handler as message {@code what}: obj is the NV21 data,
     * arg1 the width and arg2 the height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Without a running preview the request is dropped and no message of any kind is sent.
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                // Read from the field when the frame arrives, not when the request was made.
                Point resolution = cameraResolution;
                if (handler != null && data != null && resolution != null) {
                    handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                }
            }
        });
    }
}
