/*
 * Opens the photo browser with the extras a chat passes, using two pictures stored through the
 * stub server. It checks that the browser starts on the tapped picture, saves it after a long
 * press through a popup, and closes on a single tap. Touches are made at the photo's centre, and
 * the main looper is run past the long-press or double-tap timeout so the gesture detector can
 * decide which gesture it saw. shownPhoto finds the loaded picture on the current pager page, and
 * count measures the picture folder before and after the save.
 */
package com.zalvorio.vp.module.mine.activity;

import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zalvorio.stub.server.MineMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.utils.AppDirUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import uk.co.senab.photoview.PhotoView;

/** The photo browser as a chat opens it: the pictures from the server, save one, tap to close. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPhotoActivityTest {

    @Test
    public void showsSavesAndClosesPhotos() throws Exception {
        TestSupport.servers();
        AppDirUtils.createAppDirs(); // as the app's start does
        ArrayList<String> photos = new ArrayList<>();
        // storeFile returns the string the browser loads the picture from, and the list order is
        // the pager order.
        photos.add(MineMethods.storeFile(png(Color.RED), ".png"));
        photos.add(MineMethods.storeFile(png(Color.BLUE), ".png"));
        // ChatRecordAdapter's extras: every picture of the chat and the one tapped.
        Intent intent = new Intent().putStringArrayListExtra("photos", photos).putExtra("current_photo", 1);
        BrowserPhotoActivity browser = Robolectric.buildActivity(BrowserPhotoActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) view(browser, "view_pager");
        // current_photo 1 is the second entry, the blue picture.
        assertEquals(1, pager.getCurrentItem());

        // Pictures load asynchronously, so the helper returns null until the current page has its
        // picture and its spinner is gone.
        PhotoView photo = waitFor(() -> shownPhoto(pager));
        assertNotNull("the picture was not loaded", photo);

        // A long press offers to save the picture to the app's picture folder.
        int before = count(StoragePaths.imgPath);
        touch(photo, MotionEvent.ACTION_DOWN);
        // Running the looper past the long-press timeout lets the pending long press fire while
        // the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        touch(photo, MotionEvent.ACTION_UP);
        // btn_first in the popup is the save action.
        Shadows.shadowOf(browser.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_first).performClick();
        assertEquals(before + 1, count(StoragePaths.imgPath));
        assertEquals(browser.getString(R.string.save_pic_success), ShadowToast.getTextOfLatestToast());

        // A tap closes the browser.
        touch(photo, MotionEvent.ACTION_DOWN);
        touch(photo, MotionEvent.ACTION_UP);
        // A single tap is only confirmed once the double-tap timeout passes without a second tap,
        // so the looper runs past it before the check.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 100, TimeUnit.MILLISECONDS);
        assertTrue(browser.isFinishing());
    }

    /** The PhotoView of the current page once its picture is in, else null. */
    private static PhotoView shownPhoto(ViewPager pager) {
        // The pager also keeps neighbouring pages as children, so the current page is the one
        // whose left edge equals the pager's scroll position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            // Each page holds the PhotoView first and the loading spinner second.
            PhotoView photo = (PhotoView) page.getChildAt(0);
            View spinner = page.getChildAt(1);
            if (spinner.getVisibility() == View.GONE && photo.getDrawable() != null && page.getLeft() == pager.getScrollX()) {
                return photo;
            }
        }
        return null;
    }

    private static void touch(View view, int action) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Both times are now, the position is the view's centre, and there is no meta state.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once the view has handled it.
        event.recycle();
    }

    private static int count(String dir) {
        String[] names = new File(dir).list();
        // list() returns null for a missing folder, which counts as empty.
        return names == null ? 0 : names.length;
    }

    private static byte[] png(int color) {
        // A 60x40 picture of one colour is enough to tell the two pages apart.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
