/*
 * Scans the app's own QR codes back: the user's code, a club's code, and a table invite code made
 * by the game library. Each one goes back in either as a fake camera preview frame or as a picture
 * file returned from the album picker, and the test checks which screen the decoded text starts.
 * The second test feeds QR pictures of other text through the album path. cameraSees turns a
 * bitmap into a frame and hands it to the camera shadow's preview callback, pick answers the album
 * request, and qrPicture draws a code with ZXing. A camera must be registered with ShadowCamera
 * and the preview surface created before any frame can be delivered.
 */
package com.zalvorio.vp.module.mine.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.follow;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.club.activity.ClubDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** QR codes the app makes (my code, club code, table code) scanned back with the camera and from a picture. */
@RunWith(RobolectricTestRunner.class)
// Robolectric's canvas ignores MyBarCodeActivity's logo scaling and draws the logo at full size; on an
// xxhdpi screen the code is large enough for the logo to leave it readable, as on a device.
@Config(qualifiers = "xxhdpi")
public class BarCodeScanActivityTest {

    @Test
    public void appCodesScanBackToWhatTheyName() throws Exception {
        AccountMethods.Account me = TestSupport.login("81237000");
        MainActivity main = follow(MainActivity.class);
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "QR club");
        // ShadowCamera has no cameras until one is added; camera 0 is registered as back-facing
        // for the scanner to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        // The head on the Mine tab shows the user's own code; its title menu opens the scanner.
        click(main, "tv_main_mine");
        click(main, "iv_user_icon");
        MyBarCodeActivity mine = follow(MyBarCodeActivity.class);
        assertEquals(me.nickname, text(mine, "txt_nickname"));
        assertNotNull(((ImageView) view(mine, "iv_barcode")).getDrawable());
        click(mine, "iv_out_community");
        // The title menu is a PopupWindow, and its first button is looked up by name in the app's
        // resources.
        Shadows.shadowOf(mine.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(mine.getResources().getIdentifier("btn_first", "id", mine.getPackageName())).performClick();
        Intent scanner = nextStarted();
        assertEquals(BarCodeScanActivity.class.getName(), scanner.getComponent().getClassName());

        // The scanner; the preview surface appears.
        ActivityController<BarCodeScanActivity> controller = Robolectric.buildActivity(BarCodeScanActivity.class, scanner).setup();
        BarCodeScanActivity scan = controller.get();
        // Robolectric never creates the surface itself, so each callback the scanner registered on
        // the preview is told that it was created.
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) view(scan, "capture_preview")).getFakeSurfaceHolder();
        // toArray copies the callback list first, so a callback that changes the list during the
        // loop cannot break the iteration.
        for (SurfaceHolder.Callback cb : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            cb.surfaceCreated(holder);
        }

        // A table's invite code, written by the game side, held in front of the camera opens that SNG game.
        TexasAPI.setPyqDelegate(new MyPokerListener(scan));
        // produceQRCode returns a file path, and BitmapFactory decodes it into the picture the
        // camera sees.
        cameraSees(scan, BitmapFactory.decodeFile(TexasAPI.produceQRCode("765432", 51)));
        Intent opened = nextStarted();
        assertEquals(GameSngDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("765432", opened.getStringExtra("invite_code"));

        // "My code" on the scanner shows the user's own code too.
        click(scan, "txt_mine_barcode");
        assertEquals(me.nickname, text(follow(MyBarCodeActivity.class), "txt_nickname"));

        // The club's code, opened from the club's id on its details screen, scanned with the camera, opens that club.
        Activity clubPage = Robolectric.buildActivity(ClubDetailsActivity.class,
                new Intent(scan, ClubDetailsActivity.class).putExtra("gid", String.valueOf(club.gid))).setup().get();
        // The club name comes from the server, so the page counts as ready once the name field is
        // non-empty.
        waitFor(() -> text(clubPage, "tv_community_name").isEmpty() ? null : true);
        click(clubPage, "tv_id");
        MyBarCodeActivity code = follow(MyBarCodeActivity.class);
        assertEquals(club.name, text(code, "txt_nickname"));
        // The exact bitmap on screen is kept for both the camera scan and the album copy below.
        Bitmap qr = ((BitmapDrawable) ((ImageView) view(code, "iv_barcode")).getDrawable()).getBitmap();
        controller.pause().resume(); // back on the scanner: a new scan
        cameraSees(scan, qr);
        opened = nextStarted();
        assertEquals(ClubDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(club.gid), opened.getStringExtra("gid"));
        Activity details = Robolectric.buildActivity(ClubDetailsActivity.class, opened).setup().get();
        assertEquals(club.name, waitFor(() -> text(details, "tv_community_name").isEmpty() ? null : text(details, "tv_community_name")));

        // A picture of the club's code (a smaller copy) picked from the album opens the club as well.
        File picture = new File(scan.getCacheDir(), "club_code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 300x300 with filtering off scales by nearest pixel, so the module edges stay hard
            // instead of blurring.
            Bitmap.createScaledBitmap(qr, 300, 300, false).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(scan, picture);
        opened = nextStarted();
        assertEquals(ClubDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(club.gid), opened.getStringExtra("gid"));
    }

    /** Codes of others: a web link opens the browser; a user's code opens nothing. */
    @Test
    public void otherCodesFromTheAlbum() throws Exception {
        TestSupport.login("81237100");
        // Login queues the main screen's start; taking it off here means later nextStarted calls
        // see only what the scanner starts.
        nextStarted(); // the main screen the login opened
        BarCodeScanActivity scan = Robolectric.buildActivity(BarCodeScanActivity.class).setup().get();
        pick(scan, qrPicture("https://example.org/page"));
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A plain web address decodes to a VIEW intent whose data is exactly the decoded text.
        assertEquals("https://example.org/page", opened.getDataString());

        pick(scan, qrPicture("https://invite.example/openapp.php?uid=100001"));
        // For this link the scanner starts nothing, so nextStarted returns null.
        assertNull(nextStarted());
    }

    /** Picks a picture in the album screen the title's right text opens. */
    private static void pick(BarCodeScanActivity scan, File picture) throws Exception {
        click(scan, "txt_title_right");
        // The album request is taken from the for-result queue so its intent can be answered
        // below.
        Intent picker = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        // The same start also appears among plain started activities, and it is a chooser wrapping
        // the picker.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        // Answers the picker's request as if this picture were chosen, so the scanner reads the
        // file from the returned URI.
        Shadows.shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static File qrPicture(String text) throws Exception {
        // ZXing fits the code, with its margin, into the requested 240x240 pixels.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Set bits become black modules and clear bits white.
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // createTempFile gives each picture its own name in the cache dir, so two calls in one
        // test do not overwrite each other.
        File file = File.createTempFile("code", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Hands the camera one preview frame (NV21) whose brightness is the picture, centred on white. */
    private static void cameraSees(BarCodeScanActivity scan, Bitmap picture) throws Exception {
        // The frame is sized to the camera resolution the scanner configured, since a preview
        // frame has that size.
        Point size = scan.onAfterInit().getCameraResolution();
        // NV21 is a full-size luminance plane followed by a half-size chroma plane, e.g. 1920x1080
        // gives 2,073,600 + 1,036,800 = 3,110,400 bytes.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // Only the luminance plane is filled, making a white background for the picture.
        java.util.Arrays.fill(frame, 0, size.x * size.y, (byte) 255);
        // The offsets centre the picture, e.g. a 1920-wide frame and a 300-wide picture give ox =
        // 810. A picture larger than the frame would give a negative offset and an index out of
        // range.
        int ox = (size.x - picture.getWidth()) / 2;
        int oy = (size.y - picture.getHeight()) / 2;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int c = picture.getPixel(x, y);
                // Brightness is the plain mean of the three channels, so black gives 0 and white
                // gives 255.
                frame[(oy + y) * size.x + ox + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
            }
        }
        // The camera is a private field named camera on the object onAfterInit returns; it is read
        // by reflection to reach its shadow.
        Field field = scan.onAfterInit().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        // The shadow calls the preview callback the scanner registered with this frame.
        Shadows.shadowOf((Camera) field.get(scan.onAfterInit())).invokePreviewCallback(frame);
    }
}
