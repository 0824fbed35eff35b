/*
 * Tests the class tab and the screens it opens: attendance and leave, which are both
 * AttendanceActivity; course and recipe, which are both CourseActivity; and the principal's
 * mailbox with its history. open reaches a screen through the tab, while screen builds an intent
 * that starts AttendanceActivity directly in one mode. range sets both times through pickTime.
 * rows waits for a list's adapter and returns its count, and row builds a row view from the
 * adapter. All expected dates are computed from TODAY, so the checks hold whatever day the tests
 * run.
 */
package ralnetra.dkl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;

import ralnetra.dkl.AppTestCase;
import ralnetra.dkl.R;
import ralnetra.dkl.activity.AttendanceActivity;
import ralnetra.dkl.activity.CourseActivity;
import ralnetra.dkl.activity.EmailsActivity;
import ralnetra.dkl.activity.EmailsHistoryActivity;
import ralnetra.dkl.activity.LeaveHistoryActivity;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.activity.MainActivity;
import ralnetra.dkl.customerview.AtlasSeeActivity;
import ralnetra.dkl.customerview.touch_imageview.ExtendedViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 班级 tab, attendance, leave, course and recipe pictures, the principal's mailbox. */
public class ClassTabTest extends AppTestCase {
    /**
     * Read once when the class loads; every date in these tests is relative to it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Sets the start time and then the end time, the same order a user would follow.
     */
    private static void range(Activity a, LocalDateTime from, LocalDateTime to) {
        pickTime(a, R.id.rl_start_time, from);
        pickTime(a, R.id.rl_end_time, to);
    }

    private static View row(Activity a, int list, int position) {
        ListView lv = a.findViewById(list);
        // Builds the view straight from the adapter, so rows that have not been laid out can be
        // checked too.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static int rows(Activity a, int list) {
        // Waits only until an adapter is set, then returns its count at that moment.
        waitUntil(() -> ((ListView) a.findViewById(list)).getAdapter() != null);
        return ((ListView) a.findViewById(list)).getAdapter().getCount();
    }

    private static Intent screen(int fromItem) {
        // fromItem picks the mode, such as attendance or leave, that AttendanceActivity shows.
        return new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("fromItem", fromItem);
    }

    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> screen) {
        // Goes to the class tab first, since the entry views belong to its fragment.
        click(main, R.id.btn_main_study);
        click(main, entry);
        return follow(main, screen);
    }

    @Test
    public void classTabOpensItsFiveScreens() {
        MainActivity main = launchAndSignIn();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_main_study).getVisibility());
        View study = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof StudyFragment).findFirst().get().getView();
        assertEquals("班级", text(study, R.id.tv_common_title));
        // This entry is hidden on the class tab.
        assertEquals(View.GONE, main.findViewById(R.id.rl_online_frag).getVisibility());
        assertEquals("考勤", text(open(main, R.id.rl_attendance, AttendanceActivity.class), R.id.tv_common_title));
        assertEquals("请假", text(open(main, R.id.rl_leave, AttendanceActivity.class), R.id.tv_common_title));
        assertEquals("课程", text(open(main, R.id.rl_course, CourseActivity.class), R.id.tv_common_title));
        assertEquals("食谱", text(open(main, R.id.rl_recipe, CourseActivity.class), R.id.tv_common_title));
        assertEquals("园长信箱", text(open(main, R.id.rl_mails_frag, EmailsActivity.class), R.id.tv_common_title));
    }

    @Test
    public void attendanceListsTheChildsRecordsInTheRange() {
        AttendanceActivity att = open(launchAndSignIn(), R.id.rl_attendance, AttendanceActivity.class);
        // The attendance mode hides the reason input that the leave mode uses.
        assertEquals(View.GONE, att.findViewById(R.id.ll_input).getVisibility());
        // From three days ago at midnight to today at 23:59, the fake server returns six records,
        // newest first.
        range(att, TODAY.minusDays(3).atStartOfDay(), TODAY.atTime(23, 59));
        assertEquals(TODAY.minusDays(3) + " 00:00", text(att, R.id.tv_start_time));
        click(att, R.id.btn_find);
        assertEquals(6, rows(att, R.id.lv_attendance));
        assertEquals(View.VISIBLE, att.findViewById(R.id.ll_attendance_list).getVisibility());
        View newest = row(att, R.id.lv_attendance, 0);
        assertEquals("朵朵妈妈", text(newest, R.id.tv_nickname));
        assertEquals("家长接走", text(newest, R.id.tv_att_type));
        assertEquals(TODAY.minusDays(1).toString(), text(newest, R.id.tv_att_date));
        assertEquals("17:15:00", text(newest, R.id.tv_time));
        assertEquals("宝贝入园", text(row(att, R.id.lv_attendance, 5), R.id.tv_att_type));

        // a narrower range lists fewer; picking a time hides the old list
        pickTime(att, R.id.rl_start_time, TODAY.minusDays(1).atStartOfDay());
        assertEquals(View.GONE, att.findViewById(R.id.ll_attendance_list).getVisibility());
        click(att, R.id.btn_find);
        waitUntil(() -> att.findViewById(R.id.ll_attendance_list).getVisibility() == View.VISIBLE);
        // Starting from yesterday only, two records remain.
        assertEquals(2, rows(att, R.id.lv_attendance));
    }

    @Test
    public void attendanceRangeChecks() {
        AttendanceActivity att = start(AttendanceActivity.class, screen(StudyFragment.fromAttendance));
        click(att, R.id.btn_find);
        assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());
        pickTime(att, R.id.rl_start_time, TODAY.minusDays(40).atTime(8, 0));
        click(att, R.id.btn_find);
        assertEquals("结束时间不能为空", ShadowToast.getTextOfLatestToast());
        // From 40 days ago at 08:00 to 9 days ago at 08:01 is 31 days and a minute, which is over
        // the 30-day limit.
        pickTime(att, R.id.rl_end_time, TODAY.minusDays(9).atTime(8, 1));
        click(att, R.id.btn_find);
        assertEquals("选择时间不能超过30天", ShadowToast.getTextOfLatestToast());
        // The start is a day after the end.
        range(att, TODAY.minusDays(2).atTime(8, 0), TODAY.minusDays(3).atTime(8, 0));
        click(att, R.id.btn_find);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // A future start is refused for attendance; the leave mode instead refuses a start in the
        // past.
        range(att, TODAY.plusDays(1).atTime(8, 0), TODAY.plusDays(2).atTime(8, 0));
        click(att, R.id.btn_find);
        assertEquals("开始时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaveIsSubmittedAndListedAsWaiting() {
        MainActivity main = launchAndSignIn();
        AttendanceActivity leave = open(main, R.id.rl_leave, AttendanceActivity.class);
        // In leave mode the find button shows the leave label and submits the request.
        assertEquals("请假", text(leave, R.id.btn_find));
        range(leave, TODAY.plusDays(1).atTime(8, 0), TODAY.plusDays(1).atTime(17, 30));
        type(leave, R.id.et_input_reason, "去外婆家");
        // The counter counts the four characters typed against a limit of 50.
        assertEquals("4/50", text(leave, R.id.tv_limit));
        click(leave, R.id.btn_find);
        waitForToast("提交成功");
        assertTrue(leave.isFinishing());

        AttendanceActivity again = open(main, R.id.rl_leave, AttendanceActivity.class);
        click(again, R.id.tv_common_leave_history);
        LeaveHistoryActivity history = follow(again, LeaveHistoryActivity.class);
        // The server already holds three leaves, so the new one makes four and is listed first. It
        // has no approver yet, so that row is hidden.
        assertEquals(4, rows(history, R.id.lv_leave_history));
        View mine = row(history, R.id.lv_leave_history, 0);
        assertEquals("请假事由:去外婆家", text(mine, R.id.item_tv_reason));
        assertEquals("休假时间:" + TODAY.plusDays(1) + " 08:00-" + TODAY.plusDays(1) + " 17:30", text(mine, R.id.item_tv_time));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_approver).getVisibility());
        View refused = row(history, R.id.lv_leave_history, 2);
        assertEquals("请假事由:回老家", text(refused, R.id.item_tv_reason));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_approver).getVisibility());
        assertEquals("批复人:王老师", text(refused, R.id.item_tv_name));
    }

    @Test
    public void leaveChecksAndTheServersRefusals() {
        launchAndSignIn();
        AttendanceActivity leave = start(AttendanceActivity.class, screen(StudyFragment.fromLeave));
        range(leave, TODAY.plusDays(1).atTime(8, 0), TODAY.plusDays(1).atTime(17, 0));
        type(leave, R.id.et_input_reason, "   ");
        click(leave, R.id.btn_find);
        assertEquals("请假理由不能为空", ShadowToast.getTextOfLatestToast());
        // Sixty characters are typed, but the field keeps 50. Later submissions in this test send
        // that 50-character reason, since it is never retyped.
        type(leave, R.id.et_input_reason, new String(new char[60]).replace('\0', '病'));
        assertEquals("50/50", text(leave, R.id.tv_limit));
        // Checked after the reason: a start before now is refused.
        range(leave, TODAY.minusDays(1).atTime(8, 0), TODAY.plusDays(1).atTime(8, 0));
        click(leave, R.id.btn_find);
        assertEquals("开始时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        // From tomorrow to 32 days from now is 31 days, which is over the 30-day limit.
        range(leave, TODAY.plusDays(1).atTime(8, 0), TODAY.plusDays(32).atTime(8, 0));
        click(leave, R.id.btn_find);
        assertEquals("选择时间不能超过30天", ShadowToast.getTextOfLatestToast());
        // the waiting leave in five days' time covers these hours
        range(leave, TODAY.plusDays(5).atTime(9, 0), TODAY.plusDays(5).atTime(10, 0));
        click(leave, R.id.btn_find);
        waitForToast("请假失败，您说请假的日期已存在请假！");

        range(leave, TODAY.plusDays(1).atTime(8, 0), TODAY.plusDays(1).atTime(17, 0));
        click(leave, R.id.btn_find);
        waitForToast("提交成功");
        AttendanceActivity second = start(AttendanceActivity.class, screen(StudyFragment.fromLeave));
        range(second, TODAY.plusDays(2).atTime(8, 0), TODAY.plusDays(2).atTime(17, 0));
        type(second, R.id.et_input_reason, "发烧");
        click(second, R.id.btn_find);
        // After one successful leave today, another is refused while the first is waiting, and
        // again after approveLeaves approves it. The screen stays open both times.
        waitForToast("请假失败，您今天发起的请假仍未批复！");
        server.approveLeaves();
        click(second, R.id.btn_find);
        waitForToast("请假失败，今天发起的请假已被批准！");
        assertTrue(!second.isFinishing());

        LeaveHistoryActivity history = start(LeaveHistoryActivity.class);
        assertEquals(4, rows(history, R.id.lv_leave_history));
        // After the approval, the newest row shows its approver.
        assertEquals(View.VISIBLE, row(history, R.id.lv_leave_history, 0).findViewById(R.id.ll_approver).getVisibility());
    }

    @Test
    public void recipeWeeksOpenInTheViewerAndSaveToThePhone() {
        CourseActivity recipe = open(launchAndSignIn(), R.id.rl_recipe, CourseActivity.class);
        ImageView picture = recipe.findViewById(R.id.iv_source);
        waitForPicture(picture);
        assertEquals("本周", text(recipe, R.id.tv_week));
        // The recipe has a next week, so the right arrow switches the label, keeps the picture and
        // shows the left arrow.
        click(recipe, R.id.iv_week_right);
        assertEquals("下周", text(recipe, R.id.tv_week));
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(View.VISIBLE, recipe.findViewById(R.id.iv_week_left).getVisibility());
        click(recipe, R.id.iv_source);

        AtlasSeeActivity atlas = follow(recipe, AtlasSeeActivity.class);
        // Opened from next week, the viewer starts on the second of the two week images.
        assertEquals("2/2", text(atlas, R.id.atlas_see_title_count));
        ExtendedViewPager pager = atlas.findViewById(R.id.atlas_see_vp);
        pager.setCurrentItem(0, false);
        assertEquals("1/2", text(atlas, R.id.atlas_see_title_count));
        // ViewPager keeps the pages next to the current one as children too, so the page on screen
        // is the one whose left edge matches the scroll.
        View image = onScreen(pager).findViewById(R.id.atlas_see_item_img);
        waitUntil(() -> image.getVisibility() == View.VISIBLE);
        image.performLongClick();
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "保存到手机", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        // The toast carries the saved path under external storage, and the file is read back from
        // that path.
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("保存成功,路径：" + Environment.getExternalStorageDirectory()));
        File file = new File(saved.substring("保存成功,路径：".length()));
        // The toast comes before the file has content, so the test waits for a non-empty file.
        waitUntil(() -> file.length() > 0);
        String firstWeek = atlas.getIntent().getStringArrayListExtra("Urls").get(0);
        // The file is named with Md5FileNameGenerator applied to the first week's URL, plus
        // ".PNG", because the page shown is the first week.
        assertEquals(new Md5FileNameGenerator().generate(firstWeek) + ".PNG", file.getName());
    }

    /** The pager's page on screen: the one at its scroll position. */
    private static View onScreen(ExtendedViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Returns the first child whose left edge equals the pager's scroll offset; if none
            // does, the test fails.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void courseHasNoNextWeekYet() {
        launchAndSignIn();
        CourseActivity course = start(CourseActivity.class, new Intent().putExtra("fromItem", StudyFragment.fromCourse));
        waitForPicture(course.findViewById(R.id.iv_source));
        // On the current week the left arrow is hidden.
        assertEquals(View.GONE, course.findViewById(R.id.iv_week_left).getVisibility());
        click(course, R.id.iv_week_right);
        // The course has no next week, so the arrow gives a toast and hides the picture. The left
        // arrow brings back the current week.
        assertEquals("暂时没有下周信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, course.findViewById(R.id.iv_source).getVisibility());
        click(course, R.id.iv_week_left);
        assertEquals("本周", text(course, R.id.tv_week));
        assertEquals(View.VISIBLE, course.findViewById(R.id.iv_source).getVisibility());
    }

    @Test
    public void mailIsSentAndListed() {
        MainActivity main = launchAndSignIn();
        EmailsActivity mail = open(main, R.id.rl_mails_frag, EmailsActivity.class);
        type(mail, R.id.emails_input_ed, "  建议增加户外活动时间  ");
        // The counter includes the surrounding spaces: ten characters plus four spaces makes 14.
        assertEquals("14/200", text(mail, R.id.tv_emails_limit));
        click(mail, R.id.btn_emails_commit);
        waitForToast("提交成功！");
        assertTrue(mail.isFinishing());

        EmailsActivity again = open(main, R.id.rl_mails_frag, EmailsActivity.class);
        click(again, R.id.tv_common_leave_history);
        EmailsHistoryActivity history = follow(again, EmailsHistoryActivity.class);
        // The history lists the new mail, trimmed, before the one the server already held, which
        // was created six days ago.
        assertEquals(2, rows(history, R.id.lv_emails_history_list));
        assertEquals("反馈意见：建议增加户外活动时间", text(row(history, R.id.lv_emails_history_list, 0), R.id.emails_list_msg));
        assertTrue(text(row(history, R.id.lv_emails_history_list, 1), R.id.emails_list_time).startsWith("创建时间：" + TODAY.minusDays(6)));
    }

    @Test
    public void mailboxRefusesEmptyTextAndCapsItsLength() {
        launchAndSignIn();
        EmailsActivity mail = start(EmailsActivity.class);
        // Text made only of spaces counts as empty.
        type(mail, R.id.emails_input_ed, "   ");
        click(mail, R.id.btn_emails_commit);
        assertEquals("信箱内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(mail, R.id.emails_input_ed, new String(new char[250]).replace('\0', '好'));
        // Of the 250 characters typed, the field keeps 200.
        assertEquals("200/200", text(mail, R.id.tv_emails_limit));
        // The history still holds only the server's own mail, so nothing was sent.
        assertEquals(1, rows(start(EmailsHistoryActivity.class), R.id.lv_emails_history_list));
    }

    @Test
    public void signedOutTheScreensSendToLoginOrSayItFailed() {
        AttendanceActivity att = start(AttendanceActivity.class, screen(StudyFragment.fromAttendance));
        range(att, TODAY.minusDays(2).atStartOfDay(), TODAY.atStartOfDay());
        click(att, R.id.btn_find);
        // Signed out, each server call that is refused sends the user to LoginActivity. The one
        // exception is the mailbox submit, which only shows a failure toast.
        follow(att, LoginActivity.class);
        AttendanceActivity leave = start(AttendanceActivity.class, screen(StudyFragment.fromLeave));
        range(leave, TODAY.plusDays(1).atTime(8, 0), TODAY.plusDays(1).atTime(9, 0));
        type(leave, R.id.et_input_reason, "事假");
        click(leave, R.id.btn_find);
        follow(leave, LoginActivity.class);
        follow(start(LeaveHistoryActivity.class), LoginActivity.class);
        follow(start(CourseActivity.class), LoginActivity.class);
        follow(start(EmailsHistoryActivity.class), LoginActivity.class);
        EmailsActivity mail = start(EmailsActivity.class);
        type(mail, R.id.emails_input_ed, "你好");
        click(mail, R.id.btn_emails_commit);
        waitForToast("提交失败，请检查后重试！");
    }
}
