/*
 * Shows a QR code for either a user or a club, with its avatar, name and a hint line. open() packs
 * the avatar URL, name, id and type into extras, and onViewBound reads them back and finds the
 * views. initViews then picks the title, placeholder and tip by type and sets the generated code
 * image. The code content is a link carrying the id as a uid or gid parameter. It is encoded at
 * high error correction and overlaid with the app logo, scaled to a fifth of the code width. Only
 * type 1 gets a title-bar button, which opens a popup leading to the scanner screen.
 */
package com.zalvorio.vp.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.popup.ActionSheetPopup;
import com.zalvorio.vp.utils.AppUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * 我的二维码
 */
public class MyBarCodeActivity extends BaseActivity {
    private TitleView titleView;
    private ImageView barcodeImage;
    private TextView nicknameText;
    private ImageView headerImage;
    private TextView tipText;
    /**
     * Built on the first tap of the title-bar button and reused afterwards, so later taps only
     * toggle it.
     */
    private ActionSheetPopup scanPopup;

    /**
     * 1 selects the user layout and a uid link, 2 the club layout and a gid link; a missing extra
     * defaults to 1 in onViewBound.
     */
    private int type;
    private String nickname;
    private String head;
    /**
     * Holds a user id or a club id depending on type.
     */
    private String uid;

    /** Opens the code of a user (type 1) or of a club (type 2, whose id goes in uid). */
    public static void open(Context context, int type, String head, String nickname, String uid) {
        // These keys must match the ones read in onViewBound.
        Bundle bundle = new Bundle();
        bundle.putString("head", head);
        bundle.putString("nickname", nickname);
        bundle.putString("uid", uid);
        bundle.putInt("type", type);
        IntentUtils.startActivity(context, MyBarCodeActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcode_layout;
    }

    @Override
    protected void onViewBound() {
        // Extras are read here, before initViews uses them.
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        head = intent.getStringExtra("head");
        nickname = intent.getStringExtra("nickname");
        uid = intent.getStringExtra("uid");
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setLeftFinish(this);
        barcodeImage = (ImageView) findViewById(R.id.iv_barcode);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        nicknameText = (TextView) findViewById(R.id.txt_nickname);
        tipText = (TextView) findViewById(R.id.txt_tip);
    }

    private Bitmap buildQrCode() throws UnsupportedEncodingException, WriterException {
        // The same value is used for width and height, so the requested code is square.
        int size = AppUtils.dpToPx(this, 150f);
        String content = "";
        // For any type other than 1 or 2 neither branch runs, and no title, avatar or tip is set
        // in initViews either.
        if (type == 1) {
            content = "https://invite.example/openapp.php?uid=" + uid;
        } else if (type == 2) {
            content = "https://invite.example/openapp.php?gid=" + uid;
        }
        Bitmap bitmap = createQrCodeBitmap(content, size, size);
        return bitmap;
    }

    @Override
    protected void initViews() {
        nicknameText.setText(nickname);
        if (type == 1) {
            titleView.setTitle(R.string.pop_my_code);
            titleView.setRightImage(R.mipmap.title_right_setting);
            titleView.setRightIvClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scanPopup == null) {
                        scanPopup = new ActionSheetPopup(MyBarCodeActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses the popup before starting the scanner so it is not
                                // left showing over this screen.
                                scanPopup.dismiss();
                                IntentUtils.startActivity(MyBarCodeActivity.this, BarCodeScanActivity.class);
                            }
                        }, "0");
                        scanPopup.setFirstTextRes(R.string.pop_code_scan);
                    }
                    // The popup is anchored on the window's decor view.
                    scanPopup.toggleShowing(getWindow().getDecorView());
                }
            });
            // If the avatar fails to load, the default head image is shown instead.
            Glide.with(this)
                    .load(head)
                    .error(R.mipmap.head_default)
                    .into(headerImage);
            tipText.setText(R.string.scan_barcode_tip);
        } else if (type == 2) {
            titleView.setTitle(R.string.group_bar_code);
            Glide.with(MyBarCodeActivity.this)
                    .load(head)
                    .error(R.mipmap.contact_group_default)
                    .into(headerImage);
            tipText.setText(R.string.scan_barcode_group_tip);
        }

        // Both checked exceptions end the same way: an error toast, a printed stack trace and no
        // code image set.
        try {
            barcodeImage.setImageBitmap(buildQrCode());
        } catch (UnsupportedEncodingException e) {
            ToastUtils.showToast(MyBarCodeActivity.this, getString(R.string.hint_get_code_error));
            e.printStackTrace();
        } catch (WriterException e) {
            ToastUtils.showToast(MyBarCodeActivity.this, getString(R.string.hint_get_code_error));
            e.printStackTrace();
        }
    }

    public Bitmap createQrCodeBitmap(String content, int width, int height) throws WriterException {
        Hashtable hashtable = new Hashtable();
        // H is the highest QR error correction level, which keeps the code readable with its
        // centre covered by the logo drawn later.
        hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of one module leaves a thin quiet zone around the code.
        hashtable.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
        // The pixel buffer is sized from the matrix rather than the requested width and height,
        // because the encoder decides the final matrix dimensions.
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[(matrixWidth * matrixHeight)];
        // 黑色为码点，白色为背景
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are packed ARGB ints in row-major order, at index y * width + x.
                    pixels[(y * matrixWidth) + x] = -16777216;
                } else {
                    pixels[(y * matrixWidth) + x] = -1;
                }
            }
        }
        Bitmap qrBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        qrBitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        // The logo is decoded from resources on every call; if decoding yields null, overlayLogo
        // returns the plain code.
        return overlayLogo(qrBitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.login_logo));
    }

    /**
     * Returns a new bitmap with the logo centred at one fifth of the original's width. A null or
     * zero-size original gives null, a null or zero-size logo gives the original unchanged, and an
     * exception while drawing gives null.
     */
    private static Bitmap overlayLogo(Bitmap original, Bitmap logo) {
        if (original == null) {
            return null;
        }
        if (logo == null) {
            return original;
        }
        int origWidth = original.getWidth();
        int origHeight = original.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (origWidth == 0 || origHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return original;
        }
        // 计算缩放比例
        float scaleDownSize = ((float) origWidth * 1.0f / 5f) / (float) logoWidth;
        Bitmap newBitmap = Bitmap.createBitmap(origWidth, origHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            // The code is drawn before the canvas is scaled, so only the logo draw is affected by
            // the scale.
            canvas.drawBitmap(original, 0, 0, null);
            // The scale pivots on the centre, so a logo placed centred at full size stays centred
            // once shrunk. With a 450px code and a 300px logo, the scale is 90/300 = 0.3. The logo
            // spans 75..375 before scaling and 180..270 after, which is 90px wide.
            canvas.scale(scaleDownSize, scaleDownSize, origWidth / 2, origHeight / 2);
            canvas.drawBitmap(logo, (origWidth - logoWidth) / 2, (origHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // The caller then receives null, so initViews sets a null bitmap and the image stays
            // empty.
            newBitmap = null;
            e.getStackTrace();
        }
        return newBitmap;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void onInitListeners() {
    }
}
