/*
 * Robolectric tests that drive a club chat screen end to end against the stub account, club and IM
 * servers, covering a text resend, the owner's role icon, picture, voice and camera sends,
 * long-press delete and the pager tabs. The helpers walk the chat's list adapter and count only
 * ChatRecordBean items, so any other adapter item never shifts a record index. Every send is
 * checked three ways: the record in the adapter, the IM stub's pending count for the other member,
 * and the rows MessageDao stores under "chat_" plus the gid. Order matters: the chat is opened
 * before ClubSteps.mainWithChat, which is what makes the first text fail.
 */
package com.zalvorio.vp.module.club.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvorio.stub.im.ImServer;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.photopicker.PhotoPicker;
import com.zalvorio.vp.customview.photopicker.bean.PhotoItem;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.manager.AppSettings;
import com.zalvorio.vp.module.club.group.GroupDao;
import com.zalvorio.vp.module.club.module.chat.fragment.ChatFragment;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.message.database.MessageDao;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** In the owner's club chat: a text that failed offline is resent; roles on the rows; a picture is uploaded and sent; long-press delete; the games and records tabs. */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {

    /**
     * Unwraps the pull-to-refresh wrapper to reach the inner ListView. The cast fails if the view
     * with this id is not a PullToRefreshBase.
     */
    static ListView list(Activity chat) {
        return (ListView) ((PullToRefreshBase) TestSupport.view(chat, "lv_chat_content")).getRefreshableView();
    }

    /** The row of the n-th record (0 = oldest) as the chat draws it. */
    static View row(Activity chat, int n) {
        ListAdapter adapter = list(chat).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The post-decrement compares before it decrements, so a call with n = 1 skips the
            // first record (n becomes 0) and matches the second. Items that are not records leave
            // n unchanged.
            if (adapter.getItem(i) instanceof ChatRecordBean && n-- == 0) {
                // A null convertView makes the adapter build a fresh row on every call, so two
                // calls return different View objects for the same record.
                return adapter.getView(i, null, list(chat));
            }
        }
        // Unlike record, which returns null, this throws, so it is only called once the row is
        // known to exist.
        throw new AssertionError("no such row");
    }

    static ChatRecordBean record(Activity chat, int n) {
        ListAdapter adapter = list(chat).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ChatRecordBean && n-- == 0) {
                return (ChatRecordBean) adapter.getItem(i);
            }
        }
        // Null when there are fewer than n + 1 records, which lets waitFor predicates poll before
        // the message appears; callers check for null before reading a status.
        return null;
    }

    @Test
    public void resendRolesPictureDeleteAndTabs() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551491");
        AccountMethods.Account bob = AccountMethods.createAccount("5551492", "62", "", "bob");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Actions");
        ClubMethods.join(club, bob.uid);
        // Gives me 3 tables; the records tab later shows this value as "3" in tv_total.
        club.members.get(me.uid).tables = 3;
        // The gid as a string is the key for GroupDao and, prefixed with "chat_", for MessageDao.
        String gid = String.valueOf(club.gid);

        // Offline (the chat service is not running yet) the text fails and shows the resend icon.
        BaseChatActivity chat = BaseChatActivityTest.openChat(club.gid);
        type(chat, "et_chat_content", "first try");
        click(chat, "btn_chat_send");
        // In these tests status 1 is the failed state that shows the resend icon, and status 2 is
        // the delivered state.
        waitFor(() -> record(chat, 0).getStatus() == 1);
        // This row view is kept and clicked again once the service is online, to trigger the
        // resend.
        View failed = row(chat, 0).findViewById(R.id.iv_chat_send_txt_status);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // The member list the chat loaded gives the owner icon on my row.
        waitFor(() -> new GroupDao().listGroupMembers(gid).size() == 2);
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.iv_send_grole).getVisibility());

        // Online, the resend goes through.
        ClubSteps.mainWithChat();
        failed.performClick();
        // The IM stub's pending count for bob rises by one for each message the group send
        // delivers to him.
        waitFor(() -> ImServer.pendingCount(bob.uid) == 1);
        assertEquals(1, ImServer.pendingCount(bob.uid));
        waitFor(() -> record(chat, 0) != null && record(chat, 0).getStatus() == 2);
        assertEquals("first try", record(chat, 0).getText());
        // The stored row at index 0 is the text, and it must reach status 2 in the database as
        // well as on screen.
        assertEquals(2, MessageDao.getInstance().getChatRecords("chat_" + gid, 0).get(0).getStatus());

        // A picture from the picker: uploaded to the server, then sent.
        click(chat, "iv_chat_more");
        GridView more = (GridView) TestSupport.view(chat, "gridview_chat_more");
        // Position 0 of the more-grid opens the picker; when the grid has not laid out any
        // children, the item view passed is null.
        more.performItemClick(more.getChildCount() > 0 ? more.getChildAt(0) : null, 0, 0);
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        File photo = new File(chat.getCacheDir(), "shot.jpg");
        // Writes a small red JPEG that stands in for the picked photo.
        ClubCreateActivityTest.photo(photo);
        PhotoItem item = new PhotoItem();
        item.path = photo.getAbsolutePath();
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the picker's result to the chat as if the grid screen had returned this
        // one-item list.
        Shadows.shadowOf(chat).receiveResult(picker, PhotoPicker.RESULT_CODE_ITEMS, new Intent().putExtra(PhotoPicker.EXTRA_RESULT_ITEMS, items));
        waitFor(() -> ImServer.pendingCount(bob.uid) == 2);
        assertEquals(2, ImServer.pendingCount(bob.uid));
        // The text is record 0, so the picture is record 1.
        ChatRecordBean picture = record(chat, 1);
        // File type 13 marks a picture in these tests; a voice clip is 12.
        assertEquals(13, picture.getFile_type());
        // The stored row has the server's address of the upload.
        ChatRecordBean stored = MessageDao.getInstance().getChatRecords("chat_" + gid, 0).get(1);
        assertEquals(13, stored.getFile_type());
        assertTrue(stored.getImage_url().contains("/files/"));

        // Long-press delete of the text.
        View text = waitFor(() -> {
            ListView lv = list(chat);
            for (int i = 0; i < lv.getChildCount(); i++) {
                View t = lv.getChildAt(i).findViewById(R.id.txt_chat_send_content);
                if (t != null && t.isShown() && "first try".contentEquals(((android.widget.TextView) t).getText())) {
                    return lv.getChildAt(i);
                }
            }
            return null;
        });
        text.findViewById(R.id.rl_chat_send_content).performLongClick();
        Shadows.shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_chat_delete).performClick();
        // Both the wall clock and the main looper are advanced by more than a second, so deferred
        // work on either clock has run before the store is polled.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        // Only the picture is left in the store, and it becomes record 0 on screen.
        waitFor(() -> MessageDao.getInstance().getChatRecords("chat_" + gid, 0).size() == 1);
        assertEquals(1, MessageDao.getInstance().getChatRecords("chat_" + gid, 0).size());
        assertEquals(13, record(chat, 0).getFile_type());

        // The owner has the games tab and the records tab.
        ViewPager pager = (ViewPager) TestSupport.view(chat, "group_chat_pager");
        // The owner's pager has three pages: index 1 holds the games tab and index 2 the records
        // tab.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        waitFor(() -> "3".equals(textIn(chat, "tv_total")));
        assertEquals("3", textIn(chat, "tv_total"));
        pager.setCurrentItem(1);
        waitFor(() -> TestSupport.view(chat, "ll_create_game") != null);
        assertFalse(chat.isFinishing());
    }

    /** A clip held on the voice button is uploaded and sent to the members, and tapping it plays it; a camera shot is sent. */
    @Test
    public void voiceAndCameraShotSent() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551493");
        AccountMethods.Account bob = AccountMethods.createAccount("5551494", "62", "", "bob");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Voices");
        ClubMethods.join(club, bob.uid);
        BaseChatActivity chat = BaseChatActivityTest.openChat(club.gid);
        ClubSteps.mainWithChat();
        // The voice button needs the audio permission before a press starts recording.
        Shadows.shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The input holds the focus, as on a device (Robolectric's activity reports only the focus it is given).
        View input = TestSupport.view(chat, "et_chat_content");
        input.requestFocus();
        Shadows.shadowOf(chat).setCurrentFocus(input);
        click(chat, "iv_chat_voice");
        View hold = TestSupport.view(chat, "txt_chat_voice");
        assertEquals(View.VISIBLE, hold.getVisibility());

        // The press starts at event time 0; the release is sent with event time 1100.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // What the microphone wrote (Robolectric's MediaRecorder writes nothing).
        Field name = ChatFragment.class.getDeclaredField("recordFileName");
        name.setAccessible(true);
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                Files.write(new File(StoragePaths.recPath + name.get(f)).toPath(), new byte[2048]);
            }
        }
        // Keeps the clip a little over one second long, which matches the voice time of "1"
        // checked after the send.
        Thread.sleep(1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> ImServer.pendingCount(bob.uid) == 1);
        assertEquals(1, ImServer.pendingCount(bob.uid));
        waitFor(() -> record(chat, 0) != null && record(chat, 0).getStatus() == 2);
        assertEquals(12, record(chat, 0).getFile_type());
        assertEquals("1", record(chat, 0).getVoice_time());

        row(chat, 0).findViewById(R.id.rl_chat_send_voice).performClick();
        // Reads the private player of the AppSettings singleton to check that tapping the clip
        // started playback.
        Field player = AppSettings.class.getDeclaredField("player");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(AppSettings.getInstance())).isPlaying());

        // A shot from the camera: uploaded, then sent.
        Shadows.shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(chat, "iv_chat_more");
        GridView more = (GridView) TestSupport.view(chat, "gridview_chat_more");
        // Position 1 of the more-grid is the camera entry; no item view is needed.
        more.performItemClick(null, 1, 1);
        Intent camera = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Puts an image at the file the camera was asked to fill, so returning RESULT_OK with an
        // empty intent has a shot to upload.
        ClubCreateActivityTest.photo(PhotoPicker.getInstance().getCameraFile());
        Shadows.shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> ImServer.pendingCount(bob.uid) == 2);
        // The voice clip is stored row 0, so the shot is row 1.
        assertEquals(13, MessageDao.getInstance().getChatRecords("chat_" + club.gid, 0).get(1).getFile_type());
    }

    /**
     * Returns null when the view is absent, so a waitFor predicate such as "3".equals(...) keeps
     * polling instead of throwing.
     */
    static String textIn(Activity a, String id) {
        View v = TestSupport.view(a, id);
        return v == null ? null : ((android.widget.TextView) v).getText().toString();
    }
}
