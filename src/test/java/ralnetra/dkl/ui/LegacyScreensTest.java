package ralnetra.dkl.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Calendar;

import ralnetra.dkl.AppTestCase;
import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.activity.MainActivity;
import ralnetra.dkl.activity.SplashActivity;
import ralnetra.dkl.customerview.multi_image_selector.MultiImageSelectorActivity;
import ralnetra.dkl.util.SPUtils;
import ralnetra.dkl.view.EditButtonView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy ui screens on the zhy client, against the stand-in's app/*.do endpoints. */
public class LegacyScreensTest extends AppTestCase {
    /**
     * A phone number with no account on the server when a test starts, used by the tests that
     * create one.
     */
    private static final String NEW_PHONE = "13900001111";

    // ---- register, reset, guide ----

    @Test
    public void newParentRegistersResetsThePasswordAndTheGuideOpensTheSplash() {
        // register leaves the app on LoginActivity with nothing signed in, so the reset below
        // works on an account with no session.
        register(NEW_PHONE);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        ForgotPwActivity forgot = start(ForgotPwActivity.class);
        type(forgot, R.id.et_user_phone, NEW_PHONE);
        click(forgot, R.id.tv_sendcode);
        waitForToast("验证码已发送到手机");
        type(forgot, R.id.et_pw, "pw2");
        type(forgot, R.id.et_new_pw_confirm, "pw2");
        // The code typed is the one the server issued for this phone after the send-code click.
        type(forgot, R.id.et_msgcode, server.issuedCode(NEW_PHONE));
        click(forgot, R.id.btnForgotPwCommit);
        waitForToast("密码修改成功");
        assertTrue(forgot.isFinishing());
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user_et, NEW_PHONE);
        type(login, R.id.login_pwd_et, "pw2");
        click(login, R.id.login_btn);
        follow(login, MainActivity.class);

        // Started normally, the guide must go on to SplashActivity.
        follow(start(GuideActivity.class), SplashActivity.class);
        // A guide that is destroyed straight after setup must not start anything afterwards; the
        // sleep below gives any pending step time to run.
        ActivityController<GuideActivity> left = Robolectric.buildActivity(GuideActivity.class).setup().destroy();
        try {
            Thread.sleep(3500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void registerAndResetCheckTheirFields() {
        RegisterActivity reg = start(RegisterActivity.class);
        tap(reg, R.id.btnRegister);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.user_nickname, "新妈妈");
        // Ten digits: the send-code click must refuse the format before any request.
        type(reg, R.id.et_phone, "1390000111");
        tap(reg, R.id.tv_sendcode);
        assertEquals("号码格式错误", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_phone, NEW_PHONE);
        tap(reg, R.id.btnRegister);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_password, "pw1");
        tap(reg, R.id.btnRegister);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_msgcode, "000000");
        // With the code typed wrong, the register click must end in the server's wrong-code
        // answer, hence the wait rather than a direct check of the latest toast.
        tap(reg, R.id.btnRegister);
        waitForToast("验证码错误");
        // Switching to an existing account with the code still wrong must produce the
        // already-registered answer instead.
        type(reg, R.id.et_phone, ACCOUNT);
        tap(reg, R.id.btnRegister);
        waitForToast("该手机号已注册");

        ForgotPwActivity forgot = start(ForgotPwActivity.class);
        type(forgot, R.id.et_user_phone, ACCOUNT);
        type(forgot, R.id.et_pw, "pw2");
        type(forgot, R.id.et_new_pw_confirm, "pw3");
        click(forgot, R.id.btnForgotPwCommit);
        // Mismatching passwords are refused before the empty code is even checked, and the empty
        // code before any request is sent.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.et_new_pw_confirm, "pw2");
        click(forgot, R.id.btnForgotPwCommit);
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.et_user_phone, NEW_PHONE);
        type(forgot, R.id.et_msgcode, "123456");
        click(forgot, R.id.btnForgotPwCommit);
        waitForToast("该手机号未注册");
    }

    // ---- attendance, leave, approvals ----

    @Test
    public void attendanceQueryLeaveAndItsApproval() {
        launchAndSignIn();
        AttendanceRecordActivity a = start(AttendanceRecordActivity.class);
        // Five days back at 00:00 to today at 23:00, a range the server answers with six
        // attendance rows.
        pick(a, R.id.tv_starttime, -5, 0);
        pick(a, R.id.tv_endtime, 0, 23);
        assertTrue(text(a, R.id.tv_starttime).startsWith("开始时间:"));
        click(a, R.id.btn_search);
        waitForToast("查询成功");
        String rows = rows(a, R.id.lv_attendance);
        assertEquals(6, rows.split("\n").length);
        assertTrue(rows.contains("朵朵奶奶 | 家长接走"));

        click(a, R.id.rb_leave);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_userleave).getVisibility());
        pick(a, R.id.tv_leave_starttime, 10, 8);
        pick(a, R.id.tv_leave_endtime, 10, 17);
        type(a, R.id.et_leave, "去看奶奶");
        click(a, R.id.btn_leave);
        waitForToast("请假成功");
        // A successful leave request resets the start field to its prompt.
        assertEquals("请选择开始时间", text(a, R.id.tv_leave_starttime));
        click(a, R.id.text_reply);
        waitUntil(() -> rows(a, R.id.lv_reaplydance).contains(day(10) + " 08:00 | 至 | " + day(10) + " 17:00 | 待批复"));
        // the row that showed the approved leave (last), bound again to the new waiting one
        ListAdapter replies = adapter(a, R.id.lv_reaplydance);
        // A row view first bound to position 3, the approved leave, is passed back as convertView
        // for position 0, the new waiting one; the binding must overwrite the status and clear the
        // approver's name rather than leave them behind.
        View recycled = replies.getView(0, replies.getView(3, null, null), null);
        assertEquals("待批复", text(recycled, R.id.tv_type));
        assertEquals("", text(recycled, R.id.tv_nickname).trim());
        // Approval changes only server data; the list shows it after the reply tab is clicked
        // again.
        server.approveLeaves();
        click(a, R.id.text_reply);
        waitUntil(() -> rows(a, R.id.lv_reaplydance).contains(day(10) + " 17:00 | 已批准 | 王老师"));
    }

    @Test
    public void attendanceAndLeaveCheckTheirFieldsAndTheServersAnswers() {
        launchAndSignIn();
        AttendanceRecordActivity a = start(AttendanceRecordActivity.class);
        click(a, R.id.btn_search);
        assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.tv_starttime, 0, 8);
        click(a, R.id.btn_search);
        assertEquals("请输入结束时间", ShadowToast.getTextOfLatestToast());
        // An end five days before the start must end in the refusal toast, awaited like a server
        // answer.
        pick(a, R.id.tv_endtime, -5, 8);
        click(a, R.id.btn_search);
        waitForToast("开始时间晚于结束时间");
        // A range 100 to 90 days back holds no records, so the search must report no data.
        pick(a, R.id.tv_starttime, -100, 8);
        pick(a, R.id.tv_endtime, -90, 8);
        click(a, R.id.btn_search);
        waitForToast("没有数据");

        click(a, R.id.rb_leave);
        click(a, R.id.btn_leave);
        assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast());
        // Five days ahead, 9:00 to 10:00, overlaps a leave the server already holds, which gives
        // the last refusal once a reason is typed.
        pick(a, R.id.tv_leave_starttime, 5, 9);
        pick(a, R.id.tv_leave_endtime, 5, 10);
        click(a, R.id.btn_leave);
        assertEquals("请假原因不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_leave, "复查");
        click(a, R.id.btn_leave);
        waitForToast("该时间段已存在请假");
    }

    @Test
    public void withNobodySignedInTheLegacyScreensGoToLogin() {
        // No one is signed in here, so the search reply, and the other two screens on their own
        // start, must each lead to LoginActivity.
        AttendanceRecordActivity a = start(AttendanceRecordActivity.class);
        pick(a, R.id.tv_starttime, -5, 0);
        pick(a, R.id.tv_endtime, 0, 23);
        click(a, R.id.btn_search);
        follow(a, LoginActivity.class);
        follow(start(CourseEnquiryActivity.class), LoginActivity.class);
        follow(start(BabyLocationActivity.class), LoginActivity.class);
    }

    // ---- timetable and recipes ----

    @Test
    public void timetableByWeekdayAndRecipesByWeek() {
        launchAndSignIn();
        CourseEnquiryActivity a = start(CourseEnquiryActivity.class);
        // The morning group label appears only on its first row, and the later rows carry just
        // time and subject.
        waitUntil(() -> rows(a, R.id.lv_courselist).startsWith("上午 | 09:00-09:30 | 语言\n10:00-10:30 | 数学\n"));
        assertTrue(rows(a, R.id.lv_courselist).endsWith("\n下午 | 15:00-15:30 | 美术"));
        // Calendar numbers Sunday 1 to Saturday 7, so (dow + 5) % 7 is the days back to Monday: on
        // a Wednesday (4) it is 2 and on a Sunday (1) it is 6; the begin date must be that Monday.
        assertEquals(day(-((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7)), text(a, R.id.tv_courseBeginDate));
        click(a, R.id.rb_wednesday);
        waitUntil(() -> rows(a, R.id.lv_courselist).contains("体育"));

        click(a, R.id.rb_recipe_search);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_recipe).getVisibility());
        waitUntil(() -> rows(a, R.id.pinned_listview).startsWith("星期一 | "));
        String thisWeek = rows(a, R.id.pinned_listview);
        assertTrue(thisWeek.contains("早餐 | "));
        click(a, R.id.btn_nextweek);
        waitUntil(() -> rows(a, R.id.pinned_listview).startsWith("星期一 | "));
        // The next week's recipes must differ, and going back must restore exactly the first
        // week's text.
        assertNotEquals(thisWeek, rows(a, R.id.pinned_listview));
        click(a, R.id.btn_lastweek);
        waitUntil(() -> thisWeek.equals(rows(a, R.id.pinned_listview)));
    }

    @Test
    public void timetableWithoutAClassAndWeeksBeforeARecipe() {
        register(NEW_PHONE);
        CourseEnquiryActivity a = start(CourseEnquiryActivity.class);
        // A parent who has not bound a class gets this toast instead of a timetable.
        waitForToast("宝贝还没有班级");
        click(a, R.id.rb_recipe_search);
        click(a, R.id.btn_lastweek);
        click(a, R.id.btn_nextweek);
        waitUntil(() -> !rows(a, R.id.pinned_listview).isEmpty());
        // The week buttons are clicked back and forth before the first load ends; after idling and
        // one more looper turn, the list must settle at 20 rows for a single week rather than a
        // doubled or stale one.
        idleFor(500);
        waitUntil(() -> true);
        assertEquals(20, rows(a, R.id.pinned_listview).split("\n").length);
    }

    // ---- in or out ----

    @Test
    public void babyInOrOutFromTheExtraOrTheServer() {
        launchAndSignIn();
        BabyLocationActivity a = start(BabyLocationActivity.class);
        // Without a clock-in, the screen fills from the server and shows the out panel.
        waitUntil(() -> a.findViewById(R.id.ll_baby_out).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_baby_in).getVisibility());
        server.clockIn(ACCOUNT, 1);
        BabyLocationActivity in = start(BabyLocationActivity.class);
        waitUntil(() -> in.findViewById(R.id.ll_baby_in).getVisibility() == View.VISIBLE);
        // With the extra "type" = "4" the out panel shows at once, without waiting for any reply.
        BabyLocationActivity pushed = start(BabyLocationActivity.class, new Intent().putExtra("type", "4"));
        assertEquals(View.VISIBLE, pushed.findViewById(R.id.ll_baby_out).getVisibility());
        assertEquals(View.GONE, pushed.findViewById(R.id.ll_baby_in).getVisibility());
    }

    // ---- parents' circle ----

    @Test
    public void parentsCirclePraiseCommentDeleteAndZoom() {
        launchAndSignIn();
        ParentsCricleActivity a = start(ParentsCricleActivity.class);
        waitUntil(() -> rows(a, R.id.list).split("\n").length == 4);
        assertTrue(rows(a, R.id.list).startsWith("乐乐爸爸 | 今天的亲子运动会太开心了！ | "));
        // The delete icon stays hidden on row 0 and shows on row 1, as asserted after the praise.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.iv_del_icon).getVisibility());

        // A second click on the same icon takes the praise back, so the count goes 0, 1, 0.
        row(a, 1).findViewById(R.id.iv_praise).performClick();
        waitForToast("点赞成功");
        assertEquals("1", text(row(a, 1), R.id.tv_praise));
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.iv_del_icon).getVisibility());
        row(a, 1).findViewById(R.id.iv_praise).performClick();
        waitForToast("取消赞");
        assertEquals("0", text(row(a, 1), R.id.tv_praise));

        row(a, 0).findViewById(R.id.iv_msg).performClick();
        EditButtonView edit = a.findViewById(R.id.editButtonView);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // Idling lets the edit bar lay out, so getLocationInWindow gives real coordinates for the
        // touches below.
        shadowOf(Looper.getMainLooper()).idle();
        int[] bar = new int[2];
        edit.getLocationInWindow(bar);
        // A tap inside the bar keeps it open; a tap 5 px above it must close it.
        touch(a, bar[0] + 5, bar[1] + 5);
        assertEquals(View.VISIBLE, edit.getVisibility());
        touch(a, bar[0] + 5, bar[1] - 5);
        assertEquals(View.GONE, edit.getVisibility());
        touch(a, 5, bar[1] - 5);
        row(a, 0).findViewById(R.id.iv_msg).performClick();
        ((ViewGroup) edit).getChildAt(1).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        edit.getEditText().setText("真棒");
        ((ViewGroup) edit).getChildAt(1).performClick();
        waitForToast("评论成功");
        // The new comment shows with an empty nickname, hence "::" before the reload; after the
        // reload the next screen shows the commenter's name.
        assertTrue(rows(a, R.id.list).split("\n")[0].endsWith("孩子们都好棒 | :: | 真棒"));

        row(a, 1).findViewById(R.id.iv_del_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_right_mes).performClick();
        waitForToast("删除成功");
        assertFalse(rows(a, R.id.list).contains("儿歌"));

        // A fresh screen reloads from the server, which holds three posts once row 1 has been
        // deleted.
        ParentsCricleActivity again = start(ParentsCricleActivity.class);
        waitUntil(() -> rows(again, R.id.list).split("\n").length == 3);
        assertTrue(rows(again, R.id.list).split("\n")[0].endsWith("孩子们都好棒 | 朵朵妈妈: | 真棒"));
        AdapterView<?> grid = (AdapterView<?>) row(again, 0).findViewById(R.id.gridView);
        // Clicking the second image must open the zoom screen on it, titled position + 1 over
        // count, so "2/2".
        grid.performItemClick(null, 1, 1);
        HouseZoomInPhotoActivity zoom = follow(again, HouseZoomInPhotoActivity.class);
        assertEquals("2/2", zoom.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void publishWithPhotosThenPageThroughTheFeed() throws IOException {
        launchAndSignIn();
        // Two small PNGs in the public pictures folder give the image selector something to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ParentsCricleActivity circle = start(ParentsCricleActivity.class);
        shadowOf(circle).clickMenuItem(R.id.action_settings);
        AddPhotoMsgActivity add = follow(circle, AddPhotoMsgActivity.class);
        click(add, R.id.btn_publish);
        waitForToast("内容不能为空");
        photo(add, 0, R.id.iv_img);
        MultiImageSelectorActivity selector = follow(add, MultiImageSelectorActivity.class);
        AdapterView<?> images = selector.findViewById(R.id.gv_images);
        // Positions 1 and 2 are chosen; the selector's result goes back to the add screen through
        // back.
        images.performItemClick(null, 1, 1);
        images.performItemClick(null, 2, 2);
        click(selector, R.id.tv_common_leave_history);
        back(add, selector);
        // Two chosen photos give a grid of three cells; clearing the first photo leaves two.
        assertEquals(3, ((AdapterView<?>) add.findViewById(R.id.gv_photos)).getAdapter().getCount());
        photo(add, 0, R.id.iv_clear_img);
        assertEquals(2, ((AdapterView<?>) add.findViewById(R.id.gv_photos)).getAdapter().getCount());
        type(add, R.id.et_content, "春游照片");
        click(add, R.id.btn_publish);
        waitForToast("发布成功");
        assertTrue(add.isFinishing());

        // Seven text-only posts follow the photo post, so the feed has 12 posts, newest first.
        for (int i = 1; i <= 7; i++) {
            AddPhotoMsgActivity more = start(AddPhotoMsgActivity.class);
            type(more, R.id.et_content, "第" + i + "条");
            click(more, R.id.btn_publish);
            waitUntil(more::isFinishing);
        }
        ParentsCricleActivity feed = start(ParentsCricleActivity.class);
        // The first page holds ten rows, starting with the last post made.
        waitUntil(() -> rows(feed, R.id.list).split("\n").length == 10);
        assertTrue(rows(feed, R.id.list).startsWith("朵朵妈妈 | 第7条"));
        ListAdapter withFooter = ((AdapterView<ListAdapter>) feed.findViewById(R.id.list)).getAdapter();
        // Position 10 of the wrapped adapter is past the ten posts, that is the footer with its
        // load-more text.
        View footer = withFooter.getView(10, null, null);
        SwipeRefreshLayout refresh = feed.findViewById(R.id.swipe_container);
        offline("请检查网络设置", () -> {
            refresh.setRefreshing(true); // as a pull down far enough does, before it tells the listener
            pullDown(refresh);
        });
        assertFalse(refresh.isRefreshing());
        // A failed load-more must put the footer back: text visible again and progress bar hidden.
        offline("请检查网络设置", () -> footer.findViewById(R.id.text_more).performClick());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.text_more).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.load_progress_bar).getVisibility());
        footer.findViewById(R.id.text_more).performClick();
        // The next page adds the remaining two posts; the photo post is row 7, after the seven
        // text posts, with the one photo left after clearing.
        waitUntil(() -> rows(feed, R.id.list).split("\n").length == 12);
        String photoPost = rows(feed, R.id.list).split("\n")[7];
        assertTrue(photoPost.startsWith("朵朵妈妈 | 春游照片"));
        assertEquals(1, ((AdapterView<?>) row(feed, 7).findViewById(R.id.gridView)).getAdapter().getCount());
    }

    // ---- binding the bracelet to a school and class ----

    @Test
    public void newParentBindsTheBraceletToSchoolAndClassThenSeesTheTimetable() {
        register(NEW_PHONE);
        // The extra "result" carries a scanned bracelet address, which must appear in the address
        // field.
        ResultActivity a = start(ResultActivity.class, new Intent().putExtra("result", "C8:0F:10:AA:09:99"));
        assertEquals("C8:0F:10:AA:09:99", text(a, R.id.et_equipment));
        click(a, R.id.ll_search_school);
        SearchSchoolActivity school = follow(a, SearchSchoolActivity.class);
        waitUntil(() -> rows(school, R.id.schoolListView).equals("阳光幼儿园\n彩虹幼儿园"));
        choose(a, school, R.id.schoolListView, 0);
        assertEquals("阳光幼儿园", text(a, R.id.tv_school_name));
        click(a, R.id.ll_search_class);
        SearchClassActivity clazz = follow(a, SearchClassActivity.class);
        waitUntil(() -> rows(clazz, R.id.schoolListView).equals("大一班\n大二班"));
        // Typing into the class search filters the list as it is typed, so only the matching class
        // is left.
        type(clazz, R.id.edt_searchinfo, "一");
        waitUntil(() -> rows(clazz, R.id.schoolListView).equals("大一班"));
        choose(a, clazz, R.id.schoolListView, 0);
        assertEquals("大一班", text(a, R.id.tv_class_id));
        click(a, R.id.btn_commit_bind);
        waitForToast("绑定成功");
        assertTrue(a.isFinishing());

        // Once bound, the timetable has lessons for the class.
        CourseEnquiryActivity course = start(CourseEnquiryActivity.class);
        waitUntil(() -> rows(course, R.id.lv_courselist).contains("语言"));

        // moved to a class without lessons: the next weekday empties the timetable
        ResultActivity moved = start(ResultActivity.class, new Intent().putExtra("result", "C8:0F:10:AA:09:99"));
        // answer stands in for the two search screens, handing back school id 1 and class id 12
        // directly.
        answer(moved, R.id.ll_search_school, "阳光幼儿园", 1);
        answer(moved, R.id.ll_search_class, "大二班", 12);
        click(moved, R.id.btn_commit_bind);
        waitUntil(moved::isFinishing);
        click(course, R.id.rb_tuesday);
        waitForToast("没有数据");
        // After the move, switching day must clear both the rows and the begin date, so their
        // joined text is empty.
        assertEquals("", rows(course, R.id.lv_courselist) + text(course, R.id.tv_courseBeginDate));
    }

    @Test
    public void bindingChecksTheAddressSchoolAndClass() {
        launchAndSignIn();
        ResultActivity a = start(ResultActivity.class);
        // An address with five groups must be refused before the school is checked.
        type(a, R.id.et_equipment, "C8:0F:10:AA:09");
        click(a, R.id.btn_commit_bind);
        assertEquals("请输入正确地MAC地址", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_equipment, "C8:0F:10:AA:02:10");
        click(a, R.id.btn_commit_bind);
        assertEquals("请输入学校的名称", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_search_class);
        // Without a school chosen, clicking the class row must start nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        answer(a, R.id.ll_search_school, "彩虹幼儿园", 2);
        answer(a, R.id.ll_search_class, "小一班", 21);
        answer(a, R.id.ll_search_school, "阳光幼儿园", 1);
        // Choosing another school clears the class already chosen.
        assertEquals("", text(a, R.id.tv_class_id));
        click(a, R.id.btn_commit_bind);
        assertEquals("请输入班级的名称", ShadowToast.getTextOfLatestToast());
        answer(a, R.id.ll_search_class, "大二班", 12);
        click(a, R.id.btn_commit_bind);
        // The server answers that this address is already bound to someone.
        waitForToast("该设备已被绑定");
    }

    // ---- helpers ----

    /** A new parent through the legacy register screen (the code is the one the stand-in sent by SMS). */
    private static void register(String phone) {
        // Fills every field and sends for a code before typing the code the server issued for this
        // phone.
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.user_nickname, "新妈妈");
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.et_password, "pw1");
        tap(reg, R.id.tv_sendcode);
        waitForToast("验证码已发送到手机");
        type(reg, R.id.et_msgcode, server.issuedCode(phone));
        tap(reg, R.id.btnRegister);
        // MainActivity sends a parent not yet signed in through LoginActivity to it
        follow(follow(reg, MainActivity.class), LoginActivity.class);
        // Registering must not leave a stored password behind.
        assertFalse(SPUtils.contains(reg, "password"));
    }

    /** A click on a butterknife button, then the main looper runs (its debounce is reset by a posted task). */
    private static void tap(Activity a, int id) {
        click(a, id);
        // A waitUntil that is true at once still lets the main looper run its posted tasks, so the
        // next tap is not swallowed by the debounce.
        waitUntil(() -> true);
    }

    /** Picks today + days at hour:00 in the time popup of field. */
    private static void pick(Activity a, int field, int days, int hour) {
        // LocalDate picks the calendar day, so a negative days value goes back in time.
        pickTime(a, field, LocalDate.now().plusDays(days).atTime(hour, 0));
    }

    /**
     * Formats with %tF, that is yyyy-MM-dd, the date form the leave rows and the timetable header
     * are compared with.
     */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return String.format("%tF", c);
    }

    /** Clicks an item of the search list and hands its result back to from. */
    private static void choose(Activity from, Activity search, int list, int position) {
        ((AdapterView<?>) search.findViewById(list)).performItemClick(null, position, position);
        // Clicking a row must finish the search screen before its result is handed back to the
        // caller.
        assertTrue(search.isFinishing());
        back(from, search);
    }

    /** What the search screen opened by clicking row would hand back. */
    private static void answer(Activity a, int row, String name, int id) {
        // The click starts the search screen; its intent is taken and answered with RESULT_OK and
        // the name and id extras, without that screen ever being run.
        click(a, row);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("name", name).putExtra("id", id));
    }

    /** A finger put down at (x, y) and lifted, as the screen gets it. */
    private static void touch(Activity a, float x, float y) {
        // Both events share one down time; the up comes 50 ms later at the same point, then the
        // main looper runs whatever the touch posted.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void photo(AddPhotoMsgActivity add, int position, int id) {
        AdapterView<?> grid = add.findViewById(R.id.gv_photos);
        // A fresh cell is built from the adapter and its child clicked, so this relies on getView
        // wiring the click listeners.
        grid.getAdapter().getView(position, null, grid).findViewById(id).performClick();
    }

    private static ListAdapter adapter(Activity a, int list) {
        ListAdapter adapter = ((AdapterView<ListAdapter>) a.findViewById(list)).getAdapter();
        // Lists with a header or footer wrap their adapter; unwrapping keeps positions aligned
        // with the data rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Always reads the R.id.list list of a, as a new view for position.
     */
    private static View row(Activity a, int position) {
        return adapter(a, R.id.list).getView(position, null, a.findViewById(R.id.list));
    }

    /** The visible texts of each row of a list, " | " between texts and a line per row. */
    private static String rows(Activity a, int list) {
        ListAdapter adapter = adapter(a, list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            StringBuilder row = new StringBuilder();
            View v = adapter.getView(i, null, a.findViewById(list));
            // Each row is measured 480 px wide with unlimited height and then laid out, so layouts
            // that set visibility while measuring are settled before the texts are read.
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, 480, v.getMeasuredHeight());
            texts(v, row);
            // The first three characters, the leading " | ", are cut; a row with texts A and B
            // becomes "A | B", and a row with no text becomes "".
            sb.append(i == 0 ? "" : "\n").append(row.substring(Math.min(3, row.length())));
        }
        return sb.toString();
    }

    /**
     * Walks depth first; a view that is not VISIBLE is skipped with all its children, and an empty
     * TextView adds nothing.
     */
    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" | ").append(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
