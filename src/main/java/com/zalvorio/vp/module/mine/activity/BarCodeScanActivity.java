/*
 * Scans QR codes either live from the camera or from a picked gallery image, and routes the
 * decoded text. On the camera path, openCamera calls initCamera right away if the preview surface
 * exists, or else surfaceCreated calls it later; initCamera then creates a CaptureActivityHandler
 * tied to handleDecode. onPause tears down the handler and camera, and onResume rebuilds them. On
 * the gallery path, onClick leads to onActivityResult, which runs decodeFromFile and
 * convertCharset on a worker thread and then calls handleDecode on the UI thread. handleDecode
 * opens club or game screens for links with the invite prefix and hands other link-shaped text to
 * a viewer app.
 */
package com.zalvorio.vp.module.mine.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.customview.zxing.a.CameraManager;
import com.zalvorio.vp.customview.zxing.c.BitmapLuminanceSource;
import com.zalvorio.vp.customview.zxing.c.CaptureActivityHandler;
import com.zalvorio.vp.customview.zxing.c.InactivityTimer;
import com.zalvorio.vp.customview.zxing.c.ScanActivityHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.activity.ClubDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.utils.AppDirUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Hashtable;
import java.util.List;

/**
 * 扫二维码
 */
public class BarCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = BarCodeScanActivity.class.getSimpleName();

    /**
     * Replaced by a new instance on every openCamera call, so listeners must read this field when
     * they run rather than keep a copy.
     */
    private CameraManager cameraManager;
    /**
     * Null until initCamera succeeds after each openCamera call, and set back to null in onPause.
     */
    private CaptureActivityHandler captureHandler;
    private ScanActivityHelper scanHelper;
    private TitleView titleView;
    private SurfaceView surfaceView = null;
    private RelativeLayout captureContainer;
    private RelativeLayout cropView;
    private ImageView scanLine;
    /**
     * Crop area in camera-frame pixels, set by calculateFramingRect once the camera is open; null
     * before that.
     */
    private Rect framingRect = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether openCamera can start
     * the camera at once or must wait for the surface callback.
     */
    private boolean hasSurface=false;
    private InactivityTimer activityTimer;
    private CheckBox lightSwitch;
    private TextView myBarcodeText;

    public BarCodeScanActivity() {
        scanMode = 2;
    }

    /**
     * Returns the current capture handler, which is null before the camera is initialised and
     * after onPause.
     */
    public Handler setTransparentStatusBar() {
        return captureHandler;
    }

    /**
     * Returns the camera manager created by the latest openCamera call.
     */
    public CameraManager onAfterInit() {
        return cameraManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxing_capture;
    }


    @Override
    protected void onViewBound() {
        // Keeps the screen on while this window is shown, so the preview doesn't dim while the
        // user aims.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        scanHelper = new ScanActivityHelper(this);
        activityTimer = new InactivityTimer(this);

        // Moves the scan line from the top of its parent down to 90% of the parent height; a
        // repeat count of -1 with RESTART makes it jump back to the top every 4.5 seconds, without
        // end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation
                .RELATIVE_TO_PARENT, 0.0f
                , Animation.RELATIVE_TO_PARENT, 0.0f
                , Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(4500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
        titleView = (TitleView) findViewById(R.id.view_title);
        lightSwitch = (CheckBox) findViewById(R.id.cb_switch_light);
        myBarcodeText = (TextView) findViewById(R.id.txt_mine_barcode);
        titleView.setLeftFinish(this);
        titleView.setTitle(R.string.scan_barcode_title);
        // Runs last so that every view openCamera uses, including surfaceView, has already been
        // found.
        checkCameraPermission();
    }

    @Override
    protected void initData() {

    }

    /**
     * Request code 17 ties this method to the permission result callbacks onPermissionsGranted and onPermissionsDenied below.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(17)
    private void checkCameraPermission() {
        if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.permission_camera), 17,
                    new String[]{Manifest.permission.CAMERA});
        } else {
            openCamera();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        openCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Non-cancelable dialog that explains the camera need; the left button adds no action
        // here, and the right one opens the system settings screen.
        final MessageDialog dlg = new MessageDialog(this);
        dlg.setTitle(getString(R.string.permission_title));
        dlg.setContentText(getString(R.string.permission_camera));
        dlg.setCancelable(false);
        dlg.setLeftText(getString(R.string.permission_btn_cancel));
        dlg.setRightText(getString(R.string.permission_btn_setting));
        dlg.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Any failure to start the settings screen is ignored, leaving the dialog as the
                // only feedback.
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
        dlg.showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openCamera also runs from checkCameraPermission and the permission grant callback;
        // openCamera closes any camera it opened before, so repeated calls leave only one open.
        openCamera();
    }

    private void openCamera(){
        // Tears down the previous handler and camera first, so a second call doesn't leave two
        // cameras open.
        if (captureHandler != null) {
            captureHandler.quit();
        }
        if (cameraManager != null) {
            cameraManager.closeCamera();
        }
        cameraManager = new CameraManager(getApplication());
        // Cleared so that initCamera builds a handler bound to the new camera manager.
        captureHandler = null;
        // When the surface already exists its creation callback won't fire again, so the camera is
        // started directly; otherwise surfaceCreated calls initCamera once the surface is ready.
        if (hasSurface) {
            initCamera(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
        scanHelper.onResume();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onInitListeners() {
        // The title's right text opens the gallery; onClick decodes the picked image.
        titleView.setRightText(R.string.scan_album);
        titleView.setRightTxtClickListener(this);
        myBarcodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBarCodeActivity.open(BarCodeScanActivity.this, 1, TApplication.getCurrentUser().getHead(),
                        TApplication.getCurrentUser().getNickname(), TApplication.getCurrentUser().getUid() + "");
            }
        });
        // The listener reads cameraManager at click time, so it drives whichever manager the
        // latest openCamera call created.
        lightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cameraManager.turnOnLight();
                    lightSwitch.setText(R.string.scan_barcode_close);
                } else {
                    cameraManager.turnOffLight();
                    lightSwitch.setText(R.string.scan_barcode_open);
                }
            }
        });
    }
    @Override
    public void onPause() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        scanHelper.onPause();
        activityTimer.close();
        // Releases the camera while this screen is paused; onResume opens a fresh one.
        cameraManager.closeCamera();
        // Without a surface, the callback registered by openCamera is still attached; removing it
        // keeps surfaceCreated from starting the camera while paused.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        scanHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Keeps a repeated surfaceCreated from starting the camera twice; surfaceDestroyed resets
        // the flag.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    private final int scanMode;

    /**
     * Receives every decoded result, both from the camera handler and from gallery images. Text
     * that starts with the invite prefix is routed by its query parameters: with no uid, a gid
     * opens ClubDetailsActivity, and otherwise a code picks a game screen by game_type. Other text
     * that matches the link pattern is opened with ACTION_VIEW.
     */
    public void handleDecode(Result rawResult, Bundle bundle) {
        // Both helpers are told of the scan before the text is routed.
        scanHelper.onScanResult();
        activityTimer.onScanResult();
        String result=rawResult.getText();

        LogUtils.log("qf",  "scan result:" + result);
        // Empty text skips this branch; the link pattern below does not match it either, so
        // nothing opens.
        if (!TextUtils.isEmpty(result) && result.startsWith("https://invite.example/openapp.php?")) {
            final String userId = Uri.parse(result).getQueryParameter("uid");
            final String gid = Uri.parse(result).getQueryParameter("gid");
            final String scanCode = Uri.parse(result).getQueryParameter("code");
            String gameType = Uri.parse(result).getQueryParameter("game_type");
            Bundle bundle1 = new Bundle();
            // A non-empty uid means neither the club branch nor the game branch runs, so such a
            // link leads to no action.
            if (TextUtils.isEmpty(userId)) {
                if (!TextUtils.isEmpty(gid)) {
                    bundle1.putSerializable("gid", gid);
                    bundle1.putString("flag", "barCodeScanActivity");
                    IntentUtils.startActivity(BarCodeScanActivity.this, ClubDetailsActivity.class, bundle1);
                } else if (!TextUtils.isEmpty(scanCode)) {
                    // The poker API is initialised with the current server and user each time a
                    // code is scanned, before any game screen opens.
                    TexasAPI.init(this, TApplication.getServerInfo().getPoker_ip(), TApplication.getCurrentUser().getUid() + "", TApplication.getServerInfo().getAuthToken());
                    TexasAPI.setPyqDelegate(new MyPokerListener(this));
                    // A missing game_type counts as "0". For example, a link with code=AB12 and no
                    // game_type enters the table with AB12 and closes this screen. "1" opens
                    // GameSngDetailsActivity, "2" opens GameMttDetailsActivity, and any other
                    // value does nothing.
                    if(TextUtils.isEmpty(gameType)){
                        gameType = "0";
                    }
                    if ("1".equals(gameType)) {
                        bundle1 = new Bundle();
                        bundle1.putString("invite_code", scanCode);
                        IntentUtils.startActivity(BarCodeScanActivity.this, GameSngDetailsActivity.class, bundle1);
                    } else if ("2".equals(gameType)) {
                        bundle1 = new Bundle();
                        bundle1.putString("invite_code", scanCode);
                        IntentUtils.startActivity(BarCodeScanActivity.this, GameMttDetailsActivity.class, bundle1);
                    } else if ("0".equals(gameType)) {
                        // Only this branch calls finish(); the other routes just start a screen.
                        TexasAPI.setGameType(50);
                        TexasAPI.enter_desk(scanCode, 1);
                        finish();
                    }
                }
            }
        } else if (result.matches("\\b(([\\w-]+://?|www[.])[^\\s()<>]+(?:\\([\\w\\d]+\\)|([^[:punct:]\\s]|/)))")) {
            Uri uri = Uri.parse(result);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "No activity to view scanned link", e);
            }
        }
    }



    /**
     * Opens the camera on the given surface and creates the capture handler if this openCamera
     * cycle has none yet. It then computes the framing rect, which needs the camera resolution of
     * the open camera.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surface callback can arrive after the camera is already open; returning here
        // keeps the existing handler and framing rect.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.open(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            calculateFramingRect();
        } catch (IOException ioe) {
            // Failures are logged and passed to onCameraError; this includes the
            // ArithmeticException from calculateFramingRect when the container still has zero
            // width or height.
            Log.w(TAG, ioe);
            onCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            onCameraError();
        }
    }

    private void onCameraError() {
    }



    /**
     * Returns null until the first successful initCamera.
     */
    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * 计算image于预览界面的宽高比例
     *
     */
    private void calculateFramingRect() {
        // Maps the crop view from container pixels to camera-frame pixels, scaling x and width by
        // cameraHeight/containerWidth and y and height by cameraWidth/containerHeight. Example:
        // camera 1920×1080, container 720×1280, crop at left 240, top 500, size 600×600. Then x =
        // 240·1080/720 = 360, y = 500·1920/1280 = 750, and width and height are both 900, giving
        // Rect(360, 750, 1260, 1650).
        int cameraHeight = cameraManager.getCameraResolution().y;
        int cameraWidth = cameraManager.getCameraResolution().x;

        int[] location = new int[2];
        cropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // Subtracts the status-bar height from the window position; when getStatusBarHeight fails,
        // this is 0 and the raw window position is used.
        int cropTop = location[1] - getStatusBarHeight();
        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();
        int containerWidth = captureContainer.getWidth();
        int containerHeight = captureContainer.getHeight();

        // Multiplying before dividing keeps integer precision; dividing first would truncate the
        // size ratio to a whole number.
        int x = cropLeft * cameraHeight / containerWidth;
        int y = cropTop * cameraWidth / containerHeight;
        int width = cropWidth * cameraHeight / containerWidth;
        int height = cropHeight * cameraWidth / containerHeight;
        framingRect = new Rect(x, y, width + x, height + y);
    }

    private int getStatusBarHeight() {
        // Reads the system status-bar dimension by reflection on the internal R$dimen class; if
        // the class, field or resource lookup fails, the exception is printed and 0 is returned.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    private String picturePath;

    @Override
    public void onClick(View v) {
        // Opens an image picker whose result comes back to onActivityResult with request code 2;
        // before KitKat it uses ACTION_GET_CONTENT, and from KitKat on it uses
        // ACTION_OPEN_DOCUMENT.
        Intent innerIntent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
        startActivityForResult(wrapperIntent, 2);
    }
    /**
     * Bitmap from the latest decodeFromFile call, overwritten on each decode.
     */
    private Bitmap scanBitmap;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Resolves the picked content URI to a file path that BitmapFactory can read.
                    picturePath = AppDirUtils.getPath(this, data.getData());
                    if (picturePath == null) {
                        picturePath = "Utils.getPath(getApplicationContext(),data.getData())";
                    }
                    // Decoding runs off the UI thread; the result is posted back with
                    // runOnUiThread so that routing and activity starts happen on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Result result = decodeFromFile(picturePath);
                            if (result == null) {
                                // A Looper is prepared on this worker thread so that the toast can
                                // be shown from it.
                                Looper.prepare();
                                ToastUtils.showToast(BarCodeScanActivity.this, "未扫描到二维码图片");
                                Looper.loop();
                            } else {
                                String str = result.toString();
                                // Text whose characters all fit ISO-8859-1 is reread as GB2312
                                // before routing.
                                str = convertCharset(str);
                                // Through handleDecode, as a camera scan: app codes open what they name, other links the browser.
                                final Result decoded = new Result(str, null, null, result.getBarcodeFormat());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleDecode(decoded, null);
                                    }
                                });

                            }
                        }
                    }).start();
            }
        }
    }

    /**
     * Returns null for an empty path or an unreadable image, or when no QR code is found or the
     * code fails its checksum or format checks. Only QRCodeReader is tried, so other barcode types
     * are not recognised here.
     */
    protected Result decodeFromFile(String picturePath) {
        if(TextUtils.isEmpty(picturePath)){
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        scanBitmap = BitmapFactory.decodeFile(picturePath, options);
        options.inJustDecodeBounds = false;
        // Downsamples toward about 200 pixels of height: a 1000-pixel-tall image gives 5, while an
        // image under 200 pixels gives 0, which is raised to 1, meaning no downsampling.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(picturePath, options);
        if (scanBitmap == null) {
            return null;
        }
        // Hybrid binarisation turns the bitmap's luminance into the black-and-white matrix the QR
        // reader works on.
        BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
        com.google.zxing.BinaryBitmap bitmap1 = new com.google.zxing.BinaryBitmap(new HybridBinarizer(source));
        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
        try {
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (com.google.zxing.ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 處理二維碼上的中文亂碼
     *
     */
    private String convertCharset(String ch) {
        try {
            // Only text whose every character fits ISO-8859-1 is converted: its Latin-1 bytes are
            // reread as GB2312, so ASCII stays the same while high bytes pair up into Chinese
            // characters. Text with any other character is returned unchanged, and an unsupported
            // charset yields an empty string.
            CharsetEncoder encoder = Charset.forName("ISO-8859-1").newEncoder();
            if (encoder.canEncode(ch)) {
                ch = new String(ch.getBytes("ISO-8859-1"), "GB2312");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ch = "";
        }
        return ch;
    }
}
