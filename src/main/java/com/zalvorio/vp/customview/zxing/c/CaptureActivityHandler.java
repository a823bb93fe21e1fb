/*
 * Runs a frame-by-frame scan loop between the main thread and a dedicated decode thread. The
 * constructor builds zxing hints from the mode mask, starts the thread and requests the first
 * frame, which CameraManager delivers to decodeHandler. decode rotates and crops the frame, then
 * posts success or failure back to this handler on the main looper. A failure requests the next
 * frame, so at most one frame is outstanding. A success moves the state out of PREVIEW, which
 * makes later results be ignored. quit stops the thread and drops results still queued.
 */
package com.zalvorio.vp.customview.zxing.c;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalvorio.vp.customview.zxing.a.CameraManager;
import com.zalvorio.vp.module.mine.activity.BarCodeScanActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan: preview frames go to a decode thread, which reads the part under the
 * activity's framing rect with zxing; a frame without a code asks for the next one, and a code
 * goes to {@code activity.handleDecode} on the main thread, after which scanning stops.
 * <p>
 * The decode mode is a mask: {@link #MODE_BARCODE} for one-dimensional bar codes,
 * {@link #MODE_QRCODE} for QR codes; 768 is both.
 */
public class CaptureActivityHandler extends Handler {

    public static final int MODE_BARCODE = 256;
    public static final int MODE_QRCODE = 512;

    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    /**
     * Results are acted on only in PREVIEW; SUCCESS and DONE drop them.
     */
    private enum State {PREVIEW, SUCCESS, DONE}

    private final BarCodeScanActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Touched only on the decode thread; its hints are set once here and its state is reset after
     * every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    public CaptureActivityHandler(BarCodeScanActivity activity, CameraManager cameraManager, int decodeMode) {
        // Bound to the main looper, so handleMessage and activity.handleDecode run on the UI
        // thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        reader.setHints(buildHints(decodeMode));

        decodeThread = new HandlerThread("barcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        state = State.PREVIEW;
        // Starts the loop: the first frame reaches decodeHandler as MSG_DECODE, with width in arg1
        // and height in arg2.
        cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    private static Map<DecodeHintType, Object> buildHints(int decodeMode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        // Example: mode 768 sets both bits and gives the nine one-dimensional formats plus
        // QR_CODE. Mode 512 gives QR_CODE alone.
        if ((decodeMode & MODE_BARCODE) != 0) {
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if ((decodeMode & MODE_QRCODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // No known bit: every format zxing reads.
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        // zxing reads byte-mode text as UTF-8 with this hint.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        return hints;
    }

    /** Runs on the decode thread. */
    private void decode(byte[] data, int width, int height) {
        // The frame is landscape while the screen (and the framing rect) is portrait: the
        // luminance plane is turned a quarter clockwise first.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Example: in a frame 4 wide and 2 high, pixel x 1, y 0 goes to 1*2 + 2 - 0 - 1 =
                // 3. That is row 1, column 1 of the portrait plane, which is 2 wide.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;

        // Called on the decode thread. The rect is used as pixel coordinates in the rotated frame,
        // and intersect clips it to that frame.
        Rect rect = activity.getFramingRect();
        Rect crop = new Rect(0, 0, portraitWidth, portraitHeight);
        // A null rect, or one that misses the frame entirely, leads to decoding the whole frame.
        if (rect != null && !crop.intersect(rect)) {
            crop.set(0, 0, portraitWidth, portraitHeight);
        }

        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            // decodeWithState uses the hints set in the constructor instead of passing them again
            // for every frame.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame.
        } catch (IllegalArgumentException e) {
            // A framing rect that does not fit the frame.
        } finally {
            // Runs whether decoding worked or threw, so every frame starts from a fresh reader
            // state.
            reader.reset();
        }
        if (result != null) {
            Message message = obtainMessage(MSG_DECODE_SUCCEEDED, result);
            // This empty Bundle is what handleDecode receives as its second argument.
            message.setData(new Bundle());
            message.sendToTarget();
        } else {
            // Without this message the loop would stop, since only a failure asks the camera for
            // another frame.
            obtainMessage(MSG_DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DECODE_SUCCEEDED:
                // Only the first success while in PREVIEW is passed on. No new frame is requested
                // after it, so scanning stops there.
                if (state == State.PREVIEW) {
                    state = State.SUCCESS;
                    activity.handleDecode((Result) msg.obj, msg.getData());
                }
                break;
            case MSG_DECODE_FAILED:
                // In SUCCESS or DONE a failure requests nothing, which ends the loop.
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                break;
        }
    }

    /** Stops scanning and the decode thread; no decode result arrives afterwards. */
    public void quit() {
        // Set first, so a result the main thread handles before the removals below is still
        // ignored.
        state = State.DONE;
        // The looper quits without handling messages still queued, so a pending frame may go
        // undecoded. join waits at most half a second for the thread to end.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results the decode thread posted before it stopped.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }
}
