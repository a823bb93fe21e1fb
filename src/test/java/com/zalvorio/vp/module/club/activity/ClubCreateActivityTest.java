/*
 * Robolectric test of the club create form: it picks an icon from the photo grid, fills two
 * contacts with a country code, saves, and checks the stub server's club record. It then reopens
 * the form in edit mode from the club details manager panel and checks that the saved values come
 * back filled in. Next it takes a new icon through the camera after a permission round-trip and a
 * crop, and saves a new name. The photo helper is also called from ChatActionsTest, to make images
 * for the chat picker and the camera.
 */
package com.zalvorio.vp.module.club.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.photopicker.PhotoPicker;
import com.zalvorio.vp.customview.photopicker.bean.PhotoItem;
import com.zalvorio.vp.customview.photopicker.ui.ImageCropActivity;
import com.zalvorio.vp.customview.photopicker.ui.ImageGridActivity;
import com.zalvorio.vp.module.account.module.register.activity.CountryCodeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Create a club with a picked icon and two contacts (one with a country code), then edit it with a camera photo and crop. */
@RunWith(RobolectricTestRunner.class)
public class ClubCreateActivityTest {

    /**
     * Creates any missing parent folders, then writes a 40×30 red JPEG at quality 90. This works
     * for both cache files and the picker's camera file.
     */
    static void photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps the club icon and a button of the photo popup. */
    static void photoPopup(Activity create, String button) throws Exception {
        // The popup button is looked up by its resource name at run time, so a renamed id fails
        // here with a null view.
        click(create, "iv_club_header");
        View popup = Shadows.shadowOf(create.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(create.getResources().getIdentifier(button, "id", create.getPackageName())).performClick();
    }

    @Test
    public void createWithIconAndContactsThenEditWithCamera() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551411");
        CommunityHomeActivityTest.openHome();
        click(CommunityHomeActivityTest.home, "btn_create");
        ClubCreateActivity create = TestSupport.follow(ClubCreateActivity.class);
        ShadowActivity shadow = Shadows.shadowOf(create);

        // Icon from the photo picker.
        photoPopup(create, "btn_select_local");
        Intent grid = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
        File picked = new File(create.getCacheDir(), "picked.jpg");
        photo(picked);
        PhotoItem item = new PhotoItem();
        item.path = picked.getAbsolutePath();
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the grid's result as a one-item list of the picked file, the same way the chat
        // test feeds its picker.
        shadow.receiveResult(grid, PhotoPicker.RESULT_CODE_ITEMS, new Intent().putExtra(PhotoPicker.EXTRA_RESULT_ITEMS, items));

        // Contact 1 is Messenger, contact 2 WhatsApp with a country code from the country list.
        type(create, "et_value", "aces.club");
        type(create, "et_value2", "81234567");
        click(create, "tv_code1");
        Intent country = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CountryCodeActivity.class.getName(), country.getComponent().getClassName());
        // The country screen's result carries a position and a code; the code is what tv_code1
        // then shows.
        shadow.receiveResult(country, Activity.RESULT_OK, new Intent().putExtra("position", 2).putExtra("country_code", "+60"));
        assertEquals("+60", text(create, "tv_code1"));

        type(create, "et_club_create_name", "Aces");
        click(create, "btn_create");
        // Polls until the stub server has a club owned by me, which proves the create request
        // finished.
        waitFor(() -> ClubMethods.clubOf(me.uid));
        ClubMethods.Club club = ClubMethods.clubOf(me.uid);
        assertEquals("Aces", club.name);
        assertFalse(club.icon.isEmpty());
        // The stub stores the contacts under these keys: gmessenger for the first field, and
        // gwhatsapp1 with gwhatsapp_head1 for the second number and its code.
        assertEquals("aces.club", club.contacts.get("gmessenger").getAsString());
        assertEquals("81234567", club.contacts.get("gwhatsapp1").getAsString());
        assertEquals("+60", club.contacts.get("gwhatsapp_head1").getAsString());

        // Edit from the manager panel of the club details (request 17): the form comes filled in.
        waitFor(() -> String.valueOf(club.gid).equals(com.zalvorio.vp.utils.SharedPrefs.getDefault().getString("gid", "")));
        ClubDetailsActivity details = Robolectric.buildActivity(ClubDetailsActivity.class).setup().get();
        waitFor(() -> TestSupport.view(details, "tv_info_manager"));
        click(details, "tv_info_manager");
        Intent editIntent = Shadows.shadowOf(details).getNextStartedActivityForResult().intent;
        // The edit screen is launched with the club's gid, which is what puts the form into edit
        // mode with its fields filled.
        assertEquals(String.valueOf(club.gid), editIntent.getStringExtra("gid"));
        ClubCreateActivity edit = Robolectric.buildActivity(ClubCreateActivity.class, editIntent).setup().get();
        waitFor(() -> text(edit, "et_club_create_name").equals("Aces"));
        assertEquals("aces.club", text(edit, "et_value"));
        assertEquals("+60", text(edit, "tv_code1"));

        // New icon from the camera, allowed when asked (request 17), cropped.
        ShadowActivity editShadow = Shadows.shadowOf(edit);
        // Drains every started activity recorded so far, so the next one read is the one the
        // camera step opens.
        while (editShadow.getNextStartedActivityForResult() != null) { // screens started before are of no interest here
        }
        // Denying the camera first forces the screen to ask for it, under request code 17.
        Shadows.shadowOf(edit.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        photoPopup(edit, "btn_select_take_camera");
        ShadowActivity.PermissionsRequest ask = editShadow.getLastRequestedPermission();
        assertEquals(17, ask.requestCode);
        // Under Robolectric, the permission prompt appears as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", editShadow.getNextStartedActivityForResult().intent.getAction());
        Shadows.shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Answers the request directly as granted; the screen should then open the camera.
        edit.onRequestPermissionsResult(17, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent camera = editShadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNull(editShadow.getNextStartedActivityForResult()); // the camera opens once
        photo(PhotoPicker.getInstance().getCameraFile());
        // The result intent is null; the image is taken from the camera file written just before.
        editShadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropIntent = editShadow.getNextStartedActivityForResult().intent;
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        ViewGroup root = (ViewGroup) crop.findViewById(android.R.id.content);
        // The crop screen's bar is reached by position, as the second child of the layout root's
        // first child. The test taps the bar's second child and passes back whatever result the
        // crop screen then set.
        ViewGroup bar = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        bar.getChildAt(1).performClick();
        editShadow.receiveResult(cropIntent, Shadows.shadowOf(crop).getResultCode(), Shadows.shadowOf(crop).getResultIntent());

        // The old icon is saved before the save, so the check below proves the crop produced a new
        // upload.
        String oldIcon = club.icon;
        type(edit, "et_club_create_name", "Aces High");
        click(edit, "btn_create");
        // Finishing with RESULT_OK is the signal that the edit request succeeded.
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, editShadow.getResultCode());
        assertEquals("Aces High", club.name);
        assertNotEquals(oldIcon, club.icon);
    }
}
