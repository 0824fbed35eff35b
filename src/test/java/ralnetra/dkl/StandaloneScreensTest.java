/*
 * Drives each screen that is reached outside the tabs through Robolectric. A test starts the
 * activity, signs in with launchAndSignIn when it needs a session, then acts through the shared
 * helpers (click, type, pick, pull, touch) and asserts on views, toasts, dialogs and the next
 * started activity. The private helpers near the end supply what a device would: pull builds a
 * drag gesture on the refresh scroll view, film fills the recorder's output file, photo writes a
 * JPEG into a public picture folder, and Gallery answers media queries. Gallery.path is static
 * shared state, so each case sets it just before the result that reads it.
 */
package ralnetra.dkl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tgd.gbb.uikit.ui.refresh.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import hsl.p2pipcam.activity.BabyOnlineActivity;
import hsl.p2pipcam.activity.BridgeService;
import hsl.p2pipcam.activity.DevicePlayActivity;
import ralnetra.dkl.BlueToothUtils.PreferencesUtils;
import ralnetra.dkl.activity.AboutActivity;
import ralnetra.dkl.activity.BuyActivity;
import ralnetra.dkl.activity.CommonWebActivity;
import ralnetra.dkl.activity.LeaveHistoryActivity;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.activity.MessageActivity;
import ralnetra.dkl.activity.OnLineListActivity;
import ralnetra.dkl.activity.PickPeopleActivity;
import ralnetra.dkl.activity.PrivacyActivity;
import ralnetra.dkl.activity.SendParentsCircleActivity;
import ralnetra.dkl.activity.UserInfoActivity;
import ralnetra.dkl.activity.VedioRecordActivity;
import ralnetra.dkl.vedio.MovieRecorderView;
import ralnetra.dkl.customerview.ImageDialog;
import ralnetra.dkl.customerview.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that no tab opens, each started as the host starts it: messages, child info,
 * pick-up people, about, video post, cameras.
 */
public class StandaloneScreensTest extends AppTestCase {

    // ---- messages ----

    @Test
    public void messagesPageOpenAndGetMarkedRead() {
        // Eight notices are queued before sign-in, and the first page is expected to hold ten
        // rows. Positions 8 and 9 are then checked as the two other kinds of message, a pick-up
        // record and an announcement.
        for (int i = 1; i <= 8; i++) {
            server.sendNotice(ACCOUNT, 1, "王老师", "第" + i + "条通知");
        }
        launchAndSignIn();
        MessageActivity msg = start(MessageActivity.class);
        assertEquals("消息中心", text(msg, R.id.tv_common_title));
        // Gives the first page request time to start before the list is looked up; waitUntil then
        // polls until the full count is in.
        idleFor(600);
        ListView list = msg.findViewById(R.id.column_detail_listview);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        // row builds a fresh view for the position, so what it shows is the adapter's data at that
        // moment and not a recycled view.
        View pickUp = row(list, 8);
        assertEquals("接送打卡", text(pickUp, R.id.tv_title));
        assertEquals("朵朵已由朵朵妈妈接走。", text(pickUp, R.id.tv_content));
        // Only the time is fixed in the pattern, so the check holds whatever day the record
        // carries.
        assertTrue(text(pickUp, R.id.tv_date).matches("\\d{4}-\\d\\d-\\d\\d 17:15:00"));
        // An enabled read marker means unread; after the tap further down the same row is expected
        // disabled.
        assertTrue(pickUp.findViewById(R.id.iv_msg_read).isEnabled());
        assertEquals("教务公告", text(row(list, 9), R.id.tv_title));
        // In the announcement row the date field starts with the sender and padding spaces instead
        // of a bare timestamp.
        assertTrue(text(row(list, 9), R.id.tv_date).startsWith("园长   "));

        // A negative dy drags up from the bottom, which loads the next page: three more rows, from
        // 10 to 13.
        pull(msg, -250);
        waitUntil(() -> list.getAdapter().getCount() == 13);
        assertEquals("系统提醒", text(row(list, 10), R.id.tv_title));
        assertEquals("请假批复", text(row(list, 12), R.id.tv_title));
        pull(msg, -250);   // the last page is in: pulling up loads nothing more
        assertTrue(!((PullToRefreshScrollView) msg.findViewById(R.id.pull_scrollview)).isFooterShown());

        // Tapping the pick-up row opens an ImageDialog with its photo and marks the row read in
        // the same step.
        list.performItemClick(row(list, 8), 8, 8);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
        ImageView photo = ShadowDialog.getLatestDialog().findViewById(R.id.iv_card_img);
        // The picture arrives after the dialog opens, so its size is checked only once it is in
        // place.
        waitForPicture(photo);
        assertTrue(photo.getWidth() > 0 && photo.getHeight() > 0);
        assertTrue(!row(list, 8).findViewById(R.id.iv_msg_read).isEnabled());
        // The leave reply at position 12 leads to the leave history instead of a dialog.
        list.performItemClick(row(list, 12), 12, 12);
        follow(msg, LeaveHistoryActivity.class);

        // A second MessageActivity reloads the list, so the read state must come back from the
        // server: row 8 stays read and the untouched row 9 stays unread.
        MessageActivity again = start(MessageActivity.class);
        idleFor(600);
        ListView list2 = again.findViewById(R.id.column_detail_listview);
        waitUntil(() -> list2.getAdapter().getCount() == 10);
        assertTrue(!row(list2, 8).findViewById(R.id.iv_msg_read).isEnabled());
        assertTrue(row(list2, 9).findViewById(R.id.iv_msg_read).isEnabled());

        server.reset();   // the session ends: the next page is refused
        pull(again, -250);
        // A refused page sends the parent to login and must not leave the footer spinning.
        follow(again, LoginActivity.class);
        assertTrue(!((PullToRefreshScrollView) again.findViewById(R.id.pull_scrollview)).isFooterShown());
    }

    @Test
    public void messagesSendASignedOutParentToLogin() {
        // No sign-in here, so the first load has no session to use.
        MessageActivity msg = start(MessageActivity.class);
        idleFor(600);
        follow(msg, LoginActivity.class);
        assertTrue(!((PullToRefreshScrollView) msg.findViewById(R.id.pull_scrollview)).isHeaderShown());
    }

    /**
     * Passes no convertView, so every call inflates a new row; clicks on it still have to go
     * through the ListView to reach the screen's listener.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Scrolls to the end the finger moves to and drags by dy (down > 0 at the top, up < 0 at the bottom). */
    private static void pull(Activity activity, int dy) {
        PullToRefreshScrollView pull = activity.findViewById(R.id.pull_scrollview);
        ScrollView sv = pull.getRefreshableView();
        // The refresh view only engages at the edge the finger pulls away from: the top for a
        // downward drag (dy > 0) and the bottom, the child's full height, for an upward one.
        sv.scrollTo(0, dy > 0 ? 0 : sv.getChildAt(0).getHeight());
        int y = 200;
        // A down at y = 200, two moves to half and then the full offset, then an up. With dy =
        // -250 the finger goes 200 → 75 → -50. dy / 2 is integer division, so an odd dy loses its
        // half unit, and the increasing event times keep the events in order.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    // ---- child info ----

    @Test
    public void childInfoLoadsEditsSavesAndUploadsAHeadPhoto() throws Exception {
        launchAndSignIn();
        UserInfoActivity info = start(UserInfoActivity.class);
        // The fields are filled from the server after the screen opens, so the test waits for the
        // birthday before reading the others.
        waitUntil(() -> text(info, R.id.tv_date).equals("2019-05-20"));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("110cm", text(info, R.id.tv_height));
        assertEquals("19.5kg", text(info, R.id.tv_weight));
        assertEquals("朵朵", text(info, R.id.et_username));
        assertEquals("大一班", text(info, R.id.tv_school));

        // Wheel value 1 shows as the second sex option, and the height wheel value is shown with
        // the cm suffix.
        pick(info, R.id.rl_sex, R.id.picker_value, 1);
        pick(info, R.id.rl_height, R.id.picker_value, 115);
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("115cm", text(info, R.id.tv_height));
        type(info, R.id.et_username, "朵朵宝");
        // On this screen the title-bar button saves. Success shows a toast and closes the screen.
        click(info, R.id.tv_common_leave_history);
        waitForToast("修改成功");
        assertTrue(info.isFinishing());

        // A fresh screen reloads from the server, so the new values here prove the save went
        // through.
        UserInfoActivity again = start(UserInfoActivity.class);
        waitUntil(() -> text(again, R.id.tv_height).equals("115cm"));
        assertEquals("男", text(again, R.id.tv_sex));
        assertEquals("朵朵宝", text(again, R.id.et_username));

        // head photo from the gallery
        File photo = photo("DCIM/head.jpg");
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(again, R.id.iv_change_headimg);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_album).performClick();
        // Choosing the album starts a chooser for a result; the test answers it directly with
        // receiveResult instead of running another app.
        Intent pickIntent = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pickIntent.getAction());
        // Set before the result arrives, so the screen's _data query finds the file on disk.
        Gallery.path = photo.getAbsolutePath();
        shadowOf(again).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitForToast("头像上传成功");
        // After the upload, the head image saved in preferences is expected to point into the
        // server's upload folder.
        assertTrue(GbbPreferences.getHeadImg().startsWith("http://prod.example:8015/upload/up/"));

        // then one the gallery hands over with no file: that picture is shown and sent, not the last one's
        Uri noFile = Uri.parse("content://media/external/images/media/8");
        // Gallery will return a null path for this URI, so the picture can only be read through
        // the input stream registered for it here.
        shadowOf(again.getContentResolver()).registerInputStream(noFile, new FileInputStream(photo("Download/cloud.jpg")));
        Gallery.path = null;
        // Clears earlier toasts so waitForToast cannot match the first upload's message.
        ShadowToast.reset();
        click(again, R.id.iv_change_headimg);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_album).performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(noFile));
        waitForToast("头像上传成功");
        ImageView head = again.findViewById(R.id.iv_change_headimg);
        // photo() makes every picture 320 pixels wide, so a 320-wide bitmap shows the picked image
        // was decoded and shown at full width.
        assertEquals(320, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void childInfoChecksEachFieldBeforeSaving() {
        // Signed out, the screen sends the parent to login but stays open and usable behind it.
        UserInfoActivity signedOut = start(UserInfoActivity.class);
        follow(signedOut, LoginActivity.class);
        // nothing loaded: height and weight still open their pickers; Save asks for the birthday
        pick(signedOut, R.id.rl_height, R.id.picker_value, 100);
        pick(signedOut, R.id.rl_weight, R.id.picker_value, 16);
        click(signedOut, R.id.tv_common_leave_history);
        waitForToast("请输入正确的生日");

        launchAndSignIn();
        UserInfoActivity info = start(UserInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_date).equals("2019-05-20"));
        // Next year is a future birthday, which the save rejects.
        pick(info, R.id.rl_birthday, R.id.picker_year, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1);
        click(info, R.id.tv_common_leave_history);
        waitForToast("请输入正确的生日");
        // Each save reports only the first bad field, so every field is put right before the next
        // is broken: birthday, then height (160), then weight (60), then a blank nickname.
        pick(info, R.id.rl_birthday, R.id.picker_year, 2019);
        pick(info, R.id.rl_height, R.id.picker_value, 160);
        click(info, R.id.tv_common_leave_history);
        waitForToast("请输入正确的身高");
        pick(info, R.id.rl_height, R.id.picker_value, 112);
        pick(info, R.id.rl_weight, R.id.picker_value, 60);
        click(info, R.id.tv_common_leave_history);
        waitForToast("请输入正确的体重");
        pick(info, R.id.rl_weight, R.id.picker_value, 20);
        type(info, R.id.et_username, " ");
        click(info, R.id.tv_common_leave_history);
        waitForToast("请输入宝贝昵称");
        // the sport goal is capped at 10000
        type(info, R.id.et_sport, "20000");
        waitForToast("运动目标不能超过10000");
        assertEquals("10000", text(info, R.id.et_sport));
        // Every save above failed, so the screen must still be open.
        assertTrue(!info.isFinishing());
    }

    // ---- pick-up people ----

    @Test
    public void pickUpPhotosAddAndDelete() throws Exception {
        // Two pictures on storage. The selector taps below use grid positions 1 and 2, leaving
        // position 0 out.
        photo("Pictures/grandma.jpg");
        photo("DCIM/Camera/grandpa.jpg");
        launchAndSignIn();
        PickPeopleActivity pp = start(PickPeopleActivity.class);
        // The account starts with two pick-up photos: slots 1 and 2 shown, slot 3 hidden and no
        // empty-state text.
        waitUntil(() -> shown(pp, R.id.rl_parent2));
        assertTrue(shown(pp, R.id.rl_parent1) && !shown(pp, R.id.rl_parent3) && !shown(pp, R.id.tv_no_image));

        MultiImageSelectorActivity selector = openSelector(pp);
        // Four slots minus the two already filled gives 2. With four filled the same sum gives 0,
        // as the next test shows.
        assertEquals(2, selector.getIntent().getIntExtra("max_select_count", -1));
        tapImage(selector, 1);
        tapImage(selector, 2);
        // The done label shows the chosen count over the maximum.
        assertEquals("完成(2/2)", text(selector, R.id.tv_common_leave_history));
        returnSelection(selector, pp);
        waitForToast("上传成功");
        waitUntil(() -> shown(pp, R.id.rl_parent4));

        // Deleting the first photo moves the rest up one slot, so slot 4 empties while slot 3
        // stays shown.
        click(pp, R.id.iv_parent_del1);
        waitForToast("删除成功");
        waitUntil(() -> !shown(pp, R.id.rl_parent4));
        assertTrue(shown(pp, R.id.rl_parent3));
    }

    @Test
    public void pickUpPhotosStopAtFourAndShowWhenNoneAreLeft() throws Exception {
        photo("Pictures/a.jpg");
        photo("Pictures/b.jpg");
        photo("Pictures/c.jpg");
        launchAndSignIn();
        PickPeopleActivity pp = start(PickPeopleActivity.class);
        waitUntil(() -> shown(pp, R.id.rl_parent2));
        MultiImageSelectorActivity selector = openSelector(pp);
        // Done with nothing chosen shows a toast and leaves the selector open.
        click(selector, R.id.tv_common_leave_history);
        waitForToast("请选择图片");
        tapImage(selector, 1);
        tapImage(selector, 2);
        tapImage(selector, 3);
        // The third tap goes over the maximum of 2 and is refused with a toast, so two pictures
        // are returned.
        waitForToast("最多只能选择2张图片");
        returnSelection(selector, pp);
        waitUntil(() -> shown(pp, R.id.rl_parent4));
        // four photos: nothing more can be chosen
        selector = openSelector(pp);
        tapImage(selector, 1);
        waitForToast("最多只能选择0张图片");

        // Every delete hits the first slot and the list moves up, so the last filled slot (left)
        // hides each time: 4, 3, 2, 1. Entry 0 of the array pads it so a slot number indexes it
        // directly. slot copies left because the lambda needs an effectively final value.
        for (int left = 4; left > 0; left--) {
            int slot = left;
            click(pp, R.id.iv_parent_del1);
            waitUntil(() -> !shown(pp, new int[]{0, R.id.rl_parent1, R.id.rl_parent2, R.id.rl_parent3, R.id.rl_parent4}[slot]));
        }
        waitUntil(() -> shown(pp, R.id.tv_no_image));
    }

    /**
     * Starts the selector with the very intent the screen sent, so extras such as max_select_count
     * reach it.
     */
    private static MultiImageSelectorActivity openSelector(Activity from) {
        click(from, R.id.iv_add_pic);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), intent.getComponent().getClassName());
        return start(MultiImageSelectorActivity.class, intent);
    }

    /**
     * Builds the cell view and performs the item click at the same position, as a real tap on that
     * cell would report.
     */
    private static void tapImage(MultiImageSelectorActivity selector, int position) {
        GridView grid = selector.findViewById(R.id.gv_images);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /**
     * Done must finish the selector; back then hands control from the selector to the screen that
     * opened it.
     */
    private static void returnSelection(MultiImageSelectorActivity selector, Activity to) {
        click(selector, R.id.tv_common_leave_history);
        assertTrue(selector.isFinishing());
        back(to, selector);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // ---- about, privacy, upgrade ----

    @Test
    public void aboutOpensHelpFaqAndPrivacy() {
        launchAndSignIn();
        AboutActivity about = start(AboutActivity.class);
        assertEquals("关于", text(about, R.id.tv_common_title));
        click(about, R.id.rl_use_help);
        // Each link opens CommonWebActivity with its own title and loads its page URL into the
        // WebView.
        CommonWebActivity help = follow(about, CommonWebActivity.class);
        assertEquals("使用手册", text(help, R.id.tv_common_title));
        assertEquals("http://app.example:8015/admin/manual.do",
                shadowOf((WebView) help.findViewById(R.id.wv_common)).getLastLoadedUrl());
        click(about, R.id.rl_faq);
        CommonWebActivity faq = follow(about, CommonWebActivity.class);
        assertEquals("FAQ", text(faq, R.id.tv_common_title));
        assertEquals("http://app.example:8015/admin/problem.do",
                shadowOf((WebView) faq.findViewById(R.id.wv_common)).getLastLoadedUrl());
        click(about, R.id.rl_privacy);
        PrivacyActivity privacy = follow(about, PrivacyActivity.class);
        assertEquals("隐私保护", text(privacy, R.id.tv_common_title));
        assertTrue(text(privacy, R.id.tv_text_privacy).startsWith("我们重视您和宝贝的隐私"));

        // BuyActivity is started directly, and its back arrow must close it.
        BuyActivity buy = start(BuyActivity.class);
        assertEquals("升级服务", text(buy, R.id.tv_common_title));
        click(buy, R.id.iv_common_back);
        assertTrue(buy.isFinishing());
    }

    @Test
    public void aboutPhoneDialogCallsOnlyWithThePermission() {
        // No sign-in: the phone dialog does not depend on a session.
        AboutActivity about = start(AboutActivity.class);
        click(about, R.id.rl_tel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the number with a dash, while the call URI further down carries digits
        // only.
        assertEquals("4000-000-000", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(!dialog.isShowing());
        // without the phone permission the call button asks for it and calls once it is granted
        click(about, R.id.rl_tel);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(!dialog.isShowing());
        // Without CALL_PHONE, OK starts a permission request, which Robolectric records as a
        // started activity with the request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(about).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // A denial must start nothing.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(about).getNextStartedActivity());
        // The permission is granted both in the shadow application and in the result, so the
        // screen goes on to dial.
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:4000000000", shadowOf(about).getNextStartedActivity().getDataString());
        // With the permission already held, OK dials straight away with ACTION_CALL.
        click(about, R.id.rl_tel);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    // ---- video post ----

    @Test
    public void recordedVideoIsPostedWithText() throws Exception {
        launchAndSignIn();
        VedioRecordActivity rec = start(VedioRecordActivity.class);
        // Press, fill the file with 30000 bytes, hold for three seconds, release: long enough and
        // large enough to be accepted.
        touch(rec, MotionEvent.ACTION_DOWN);
        film(rec, 30000);
        idleFor(3000);
        touch(rec, MotionEvent.ACTION_UP);
        SendParentsCircleActivity send = follow(rec, SendParentsCircleActivity.class);
        // msgType 0 marks a video post.
        assertEquals(0, send.getIntent().getIntExtra("msgType", -1));
        assertTrue(rec.isFinishing());
        type(send, R.id.et_content, "朵朵学会骑车了");
        click(send, R.id.tv_common_leave_history);
        waitForToast("发布成功");
        assertTrue(send.isFinishing());
        // Reads the feed back from the server to confirm the text and an .mp4 link were posted.
        String feed = post("http://203.0.113.10:8015/app/messages.do");
        assertTrue(feed, feed.contains("\"detail\":\"朵朵学会骑车了\"") && feed.contains(".mp4\""));
    }

    @Test
    public void videoTooShortOrEmptyStaysAndTenSecondsStopsOnce() throws Exception {
        VedioRecordActivity rec = start(VedioRecordActivity.class);
        touch(rec, MotionEvent.ACTION_DOWN);
        // A 900 ms hold is below the minimum, so only a toast appears.
        idleFor(900);
        touch(rec, MotionEvent.ACTION_UP);
        waitForToast("视频录制时间太短");
        // the camera wrote nothing usable
        touch(rec, MotionEvent.ACTION_DOWN);
        // After a three-second hold, 19999 bytes are rejected, while 30000 were accepted in the
        // previous test.
        film(rec, 19999);
        idleFor(3000);
        touch(rec, MotionEvent.ACTION_UP);
        waitForToast("拍摄视频无效！");
        assertNull(shadowOf(rec).getNextStartedActivity());
        // ten seconds stop the recording; letting go afterwards opens nothing more
        touch(rec, MotionEvent.ACTION_DOWN);
        // Held past ten seconds, the recording stops itself and opens the post screen once.
        // Releasing afterwards must not start a second one, which the second null check confirms.
        film(rec, 50000);
        idleFor(10500);
        touch(rec, MotionEvent.ACTION_UP);
        idleFor(100);
        assertEquals(SendParentsCircleActivity.class.getName(), shadowOf(rec).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(rec).getNextStartedActivity());
    }

    private static void touch(Activity rec, int action) {
        // Every event uses time 0 at point (10, 10) on the shoot button; only the action changes.
        rec.findViewById(R.id.shoot_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** What the camera writes into the recording file (there is no camera here). */
    private static void film(Activity rec, int bytes) throws Exception {
        // Only the length matters to the checks, so the file is filled with zeros. Writing
        // replaces whatever the file held before.
        File f = ((MovieRecorderView) rec.findViewById(R.id.movieRecorderView)).getmVecordFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    /** A form POST straight to the stand-in (through the proxy), as the legacy client makes it. */
    static String post(String url) throws Exception {
        // Sends an empty POST body; closing the output stream sends the request. The response is
        // read in full and decoded as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- cameras ----

    @Test
    public void cameraListConnectsAndPlays() {
        launchAndSignIn();
        OnLineListActivity cameras = start(OnLineListActivity.class);
        assertEquals("宝贝在线", text(cameras, R.id.tv_common_title));
        GridView grid = cameras.findViewById(R.id.gv_online);
        // The adapter is set only once the list arrives, so the test waits for it before counting.
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("户外操场", text(grid.getAdapter().getView(1, null, grid), R.id.tv_username));
        View classroom = grid.getAdapter().getView(0, null, grid);
        assertEquals("大一班教室", text(classroom, R.id.tv_username));
        // The classroom camera first shows the connecting text, then opens the play screen once
        // connected.
        grid.performItemClick(classroom, 0, 0);
        BabyOnlineActivity baby = follow(cameras, BabyOnlineActivity.class);
        waitUntil(() -> text(baby, R.id.online_loading_txt).equals("连接中..."));
        DevicePlayActivity play = follow(baby, DevicePlayActivity.class);
        assertEquals("宝贝在线", text(play, R.id.tv_common_title));
        assertEquals("已连接", text(play, R.id.tv_play_status));
    }

    @Test
    public void cameraShowsEachFailure() {
        // Signed out, the camera list request fails and the toast carries the failure code.
        start(OnLineListActivity.class);
        waitForToast("请求服务器失败1:301");
        launchAndSignIn();
        // never opened the camera list: no account to connect with
        BabyOnlineActivity baby = start(BabyOnlineActivity.class, new Intent().putExtra("onLineDeviceId", "CAM-0011-A"));
        assertEquals("连接摄像头失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(!baby.isFinishing());

        // Each connect reads the account from preferences. Changing one value at a time gives each
        // failure text: offline device, unknown ID, wrong password, wrong port.
        cameraAccount("parent", "cam-pass", "cam.example", 8800);
        assertEquals("不在线", connect("CAM-0012-A"));
        assertEquals("无效ID", connect("CAM-9999-X"));
        cameraAccount("parent", "wrong", "cam.example", 8800);
        assertEquals("用户名密码错误", connect("CAM-0011-A"));
        cameraAccount("parent", "cam-pass", "cam.example", 8801);
        assertEquals("连接错误", connect("CAM-0011-A"));
        // statuses the device reports once connected
        cameraAccount("parent", "cam-pass", "cam.example", 8800);
        // Status 10 or 11 is pushed through the BridgeService callback after the play screen has
        // been started. Either one closes the screen with its own text.
        for (int status : new int[]{10, 11}) {
            BabyOnlineActivity b = start(BabyOnlineActivity.class, new Intent().putExtra("onLineDeviceId", "CAM-0011-A"));
            waitUntil(() -> shadowOf(b).getNextStartedActivity() != null);
            BridgeService.CallBack_Status(BabyOnlineActivity.userid, status);
            waitUntil(b::isFinishing);
            assertEquals(status == 10 ? "连接超时" : "断开", text(b, R.id.online_loading_txt));
        }
    }

    /**
     * Writes the four onLine* keys that decide which account, host and port the camera screen
     * connects with.
     */
    private static void cameraAccount(String user, String pwd, String host, int port) {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "onLineUsername", user);
        PreferencesUtils.putString(app, "onLinePassword", pwd);
        PreferencesUtils.putString(app, "onLineHostname", host);
        PreferencesUtils.putInt(app, "onLinePort", port);
    }

    /** Connects to the camera and returns the text shown when the screen gives up. */
    private static String connect(String deviceId) {
        // Relies on the screen finishing when it gives up; the status text is read after it
        // finishes.
        BabyOnlineActivity baby = start(BabyOnlineActivity.class, new Intent().putExtra("onLineDeviceId", deviceId));
        waitUntil(baby::isFinishing);
        return text(baby, R.id.online_loading_txt);
    }

    /** Opens the picker under row, turns the wheel to value and confirms. */
    private static void pick(Activity activity, int row, int wheel, int value) {
        // Assumes the row click opened a popup. The wheel is set directly instead of scrolled, and
        // confirming must close the popup.
        click(activity, row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((NumberPicker) content.findViewById(wheel)).setValue(value);
        content.findViewById(R.id.picker_ok).performClick();
        assertTrue(!popup.isShowing());
    }

    /** A photo in the phone's picture folders (Pictures/..., DCIM/...). */
    static File photo(String name) throws Exception {
        // Splits at the first slash only: "DCIM/Camera/grandpa.jpg" gives folder DCIM and file
        // Camera/grandpa.jpg, and mkdirs creates Camera.
        String[] dir = name.split("/", 2);
        File f = new File(Environment.getExternalStoragePublicDirectory(dir[0]), dir[1]);
        f.getParentFile().mkdirs();
        // Every photo is the same 320×240 solid colour saved as JPEG at quality 90, so only size
        // and location tell the photos apart.
        Bitmap bm = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The phone's media store as the gallery app hands out its pictures: _data is the file. */
    public static class Gallery extends ContentProvider {
        /**
         * Read by every query and set by the test before each gallery result; null yields a row
         * whose _data is null.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Returns one row only for a query with no selection whose first column is _data; any
            // other query gets an empty cursor with the requested columns.
            MatrixCursor c = new MatrixCursor(projection);
            if (selection == null && "_data".equals(projection[0])) {
                c.addRow(new Object[]{path});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type; inserts, deletes and updates below change nothing.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
