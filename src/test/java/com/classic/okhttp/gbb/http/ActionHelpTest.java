/*
 * Calls ActionHelp request methods directly instead of through screens, after each test signs in
 * through the launcher, and checks the parsed results. call gives each request a callback that
 * records the outcome in a Reply, then spins the main looper until an outcome arrives. ok, code
 * and feed wrap it for the common assertions. Tests chain requests so that a change made by one (a
 * post, a praise, a shield, a logout) is checked through a later read.
 */
package com.classic.okhttp.gbb.http;

import android.app.Activity;

import com.classic.okhttp.base.callback.Callback;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Consumer;

import ralnetra.dkl.AppTestCase;
import ralnetra.dkl.bean.CourseBean;
import ralnetra.dkl.bean.LocationBean;
import ralnetra.dkl.bean.LoginInfo;
import ralnetra.dkl.bean.MessageInfo;
import ralnetra.dkl.bean.MessageResult;
import ralnetra.dkl.bean.ParentsCricleBean;
import ralnetra.dkl.bean.PowerBean;
import ralnetra.dkl.bean.SleepInfo;
import ralnetra.dkl.bean.SportInfo;
import ralnetra.dkl.bean.TemperatureHistoryBean;
import ralnetra.dkl.bean.VersionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The ActionHelp calls that no screen makes, as a caller makes them, against the stand-in. */
public class ActionHelpTest extends AppTestCase {
    /**
     * The element type the feed is parsed into; the same request is parsed as
     * MessageResult.ContentEntity when author ids are needed.
     */
    private static final Type FEED = new TypeToken<List<ParentsCricleBean>>() {}.getType();

    /** What one call ended with: 200 and the value, the reply's code, or minus the HTTP status. */
    static final class Reply<T> {
        /**
         * Stays null until a callback fires, which is the condition call waits on.
         */
        Integer code;
        T value;
    }

    /**
     * getType tells the callback what to parse the reply into. Every outcome becomes one code: 200
     * on success, the reply's own code on onError, and the HTTP status negated on onHttpError, so
     * 503 becomes -503. The call fails after waitUntil's ten seconds if no callback fires.
     */
    static <T> Reply<T> call(final Type type, Consumer<Callback> request) {
        final Reply<T> reply = new Reply<>();
        request.accept(new ObjectCallback<T>() {
            @Override
            public Type getType() {
                return type;
            }

            @Override
            public void onSuccess(T t) {
                reply.value = t;
                reply.code = 200;
            }

            @Override
            public void onError(int code) {
                reply.code = code;
            }

            @Override
            public void onError(int code, String msg) {
                reply.code = code;
            }

            @Override
            public void onHttpError(int status) {
                reply.code = -status;
            }
        });
        waitUntil(() -> reply.code != null);
        return reply;
    }

    static <T> T ok(Type type, Consumer<Callback> request) {
        Reply<T> reply = call(type, request);
        // Any outcome other than success fails here, before the value is used.
        assertEquals(200, (int) reply.code);
        return reply.value;
    }

    static void ok(Consumer<Callback> request) {
        // Used for requests whose reply, parsed as a String, is exactly "ok".
        assertEquals("ok", ok(String.class, request));
    }

    static int code(Consumer<Callback> request) {
        // Parsing as Object lets any successful body through, so only the code matters.
        return call(Object.class, request).code;
    }

    /**
     * The post ids on one feed page, in the order the server lists them.
     */
    static List<Integer> feed(Activity a, int page) {
        List<Integer> ids = new ArrayList<>();
        for (ParentsCricleBean p : ActionHelpTest.<List<ParentsCricleBean>>ok(FEED, cb -> ActionHelp.gbbMessages(a, page, cb))) {
            ids.add(p.getId());
        }
        return ids;
    }

    @Test
    public void parentsCirclePostCommentPraiseShieldAndDelete() {
        Activity a = launchAndSignIn();
        List<ParentsCricleBean> posts = ok(FEED, cb -> ActionHelp.gbbMessages(a, 1, cb));
        // The feed's first page starts with posts 601 to 604 in that order.
        assertEquals(Arrays.asList(601, 602, 603, 604), feed(a, 1));
        assertEquals("乐乐爸爸", posts.get(0).getUSER_NICKNAME());
        assertEquals("孩子们都好棒", posts.get(0).getReviewlist().get(0).getText());

        // The photo goes as Base64 text with a #jpg suffix, and the stored image URL comes back as
        // a .jpg file under /upload/up/.
        String photo = Base64.getEncoder().encodeToString(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2}) + "#jpg";
        ok(cb -> ActionHelp.gbbPubMsg(a, 1, "春游照片", photo, cb));
        // The new post goes to the head of page one.
        ParentsCricleBean mine = ActionHelpTest.<List<ParentsCricleBean>>ok(FEED, cb -> ActionHelp.gbbMessages(a, 1, cb)).get(0);
        assertEquals("春游照片", mine.getDetail());
        assertEquals(1, mine.getIs_my());
        assertTrue(mine.getImagelist().get(0).getURLPath().matches("http://.*/upload/up/\\w+\\.jpg"));

        // The second argument selects the action, as the reads that follow show: 0 adds the text
        // as a comment, 1 praises, and 2 withdraws the praise.
        ok(cb -> ActionHelp.gbbPubComment(a, mine.getId(), 0, "真好看", cb));
        ok(cb -> ActionHelp.gbbPubComment(a, mine.getId(), 1, "", cb));
        ParentsCricleBean now = ActionHelpTest.<List<ParentsCricleBean>>ok(FEED, cb -> ActionHelp.gbbMessages(a, 1, cb)).get(0);
        assertEquals("真好看", now.getReviewlist().get(0).getText());
        assertEquals(1, now.getPraisenum());
        assertEquals(1, now.getIS_PRAISE());
        ok(cb -> ActionHelp.gbbPubComment(a, mine.getId(), 2, "", cb));
        now = ActionHelpTest.<List<ParentsCricleBean>>ok(FEED, cb -> ActionHelp.gbbMessages(a, 1, cb)).get(0);
        assertEquals(0, now.getPraisenum());
        assertEquals(0, now.getIS_PRAISE());

        // MessageResult's feed entries carry the author: 乐乐爸爸 wrote 601 and 604; shielded, his
        // posts leave the feed, then come back
        List<MessageResult.ContentEntity> entries = ok(new TypeToken<List<MessageResult.ContentEntity>>() {}.getType(),
                cb -> ActionHelp.gbbMessages(a, 1, cb));
        assertEquals(1, entries.get(0).getIscontentpic());
        // Index 1 is post 601 because the new post now leads the feed.
        int author = entries.get(1).getUser_id();
        ok(cb -> ActionHelp.gbbShieidMsg(a, 601, author, cb));
        assertEquals(Arrays.asList(mine.getId(), 602, 603), feed(a, 1));
        ok(cb -> ActionHelp.gbbDelShieid(a, author, cb));
        assertEquals(Arrays.asList(mine.getId(), 601, 602, 603, 604), feed(a, 1));

        ok(cb -> ActionHelp.gbbDelMsg(a, mine.getId(), cb));
        assertEquals(Arrays.asList(601, 602, 603, 604), feed(a, 1));
    }

    @Test
    public void parentsCirclePagesAndARefusal() {
        Activity a = launchAndSignIn();
        // Seven new posts plus the four already there make eleven. Page one shows ten, page two
        // only the oldest, 604, and page three nothing.
        for (int i = 0; i < 7; i++) {
            final String text = "第" + i + "条";
            ok(cb -> ActionHelp.gbbPubMsg(a, 0, text, null, cb));
        }
        assertEquals(10, feed(a, 1).size());
        assertEquals(Arrays.asList(604), feed(a, 2));
        assertEquals(Arrays.asList(), feed(a, 3));
        assertEquals(403, code(cb -> ActionHelp.gbbDelMsg(a, 601, cb)));     // someone else's post
    }

    @Test
    public void braceletUploadShowsInHealthAndSettingsTakeEffect() {
        Activity a = launchAndSignIn();
        VersionInfo v = ok(VersionInfo.class, cb -> ActionHelp.gbbBraceletVersion(a, cb));
        assertEquals("3", v.getVERSIONNUM());
        assertTrue(v.getPATH().endsWith("/upload/firmware/bracelet-3.bin"));

        ok(cb -> ActionHelp.gbbUpdateBraceletAddress(a, "c80f10aa0177", cb));
        // The reads that follow show what the last four values mean: 200 and 355 come back as the
        // sleep durations 3小时20分 and 5小时55分, 3456 as the step count, and 42 as the power value.
        ok(cb -> ActionHelp.gbbUploadDeviceData(a, "C8:0F:10:AA:01:77", "21:40", "6:55", "200", "355", "3456", "42", cb));
        SportInfo sport = ok(SportInfo.class, cb -> ActionHelp.getSportInfo(a, cb));
        assertEquals(3456, sport.getSportStep());
        assertEquals(6000, sport.getSObject());
        // The finish value is steps over the goal, cut to a whole number: 3456 / 6000 = 57.6 gives
        // "57".
        assertEquals("57", sport.getFinishValue());
        // Index 6 of the history holds the uploaded day's steps.
        assertEquals(3456, sport.getSportsHistoryList().get(6).getSportStep());
        SleepInfo sleep = ok(SleepInfo.class, cb -> ActionHelp.getSleepInfo(a, cb));
        assertEquals(Arrays.asList("21:40", "06:55", "3小时20分", "5小时55分", "92"),
                Arrays.asList(sleep.getToSleep(), sleep.getWakeUp(), sleep.getFastSleepStr(), sleep.getShallowSleep(), sleep.getScore()));
        assertEquals("42", ActionHelpTest.<PowerBean>ok(PowerBean.class, cb -> ActionHelp.gbbSelectQty(a, cb)).getPowerValue());
        // the upload carries no temperature: the list keeps the stored readings, oldest first
        List<TemperatureHistoryBean> temps = ok(new TypeToken<List<TemperatureHistoryBean>>() {}.getType(),
                cb -> ActionHelp.getTemperatureInfo(a, cb));
        assertEquals("36.6", temps.get(0).getTemperature());

        ok(cb -> ActionHelp.gbbSportsSetting(a, 4000, cb));
        sport = ok(SportInfo.class, cb -> ActionHelp.getSportInfo(a, cb));
        assertEquals(4000, sport.getSObject());
        // The same steps over the new goal: 3456 / 4000 = 86.4 gives "86".
        assertEquals("86", sport.getFinishValue());

        // Card slot "2" fills cardNo2. A fresh login reads it back and also returns the bracelet
        // address in the colon form sent with the upload.
        ok(cb -> ActionHelp.gbbUpdateCardId(a, "0012345688", "2", cb));
        LoginInfo info = ok(LoginInfo.class, cb -> ActionHelp.userLogin(a, ACCOUNT, PASSWORD, cb));
        assertEquals("0012345688", info.getCardNo2());
        assertEquals("C8:0F:10:AA:01:77", info.getBraceletAddress());
    }

    @Test
    public void busChildCoursesUnreadNoticesThenLogout() {
        Activity a = launchAndSignIn();
        LocationBean bus = ok(LocationBean.class, cb -> ActionHelp.gbbLacation(a, cb));
        assertEquals("3", bus.getType());
        assertEquals(3, bus.getRouteList().size());
        assertEquals("39.979", bus.getRouteList().get(0).getLatitude());
        // The child's location, fetched by device id, returns the same type as the bus and carries
        // at least four route points.
        LocationBean child = ok(LocationBean.class, cb -> ActionHelp.gbbChildrenLocation(a, "GPS1001", cb));
        assertEquals("3", child.getType());
        assertEquals("116.3101", child.getRouteList().get(3).getLongitude());

        Type courses = new TypeToken<List<CourseBean>>() {}.getType();
        // "R" with 11 returns two entries whose images are distinct picks from week variants a to
        // c; "C" with 12 returns a single course entry.
        List<CourseBean> r11 = ok(courses, cb -> ActionHelp.gbbQueryCourseOrRecipe(a, "R", 11, cb));
        assertEquals(2, r11.size());
        assertTrue(r11.get(0).getImagePath().matches("http://.*/upload/recipe/r1-week-[abc]\\.png"));
        assertNotEquals(r11.get(0).getImagePath(), r11.get(1).getImagePath());
        List<CourseBean> c12 = ok(courses, cb -> ActionHelp.gbbQueryCourseOrRecipe(a, "C", 12, cb));
        assertEquals(1, c12.size());
        assertTrue(c12.get(0).getImagePath().endsWith("/upload/course/c12-week-a.png"));

        Type notices = new TypeToken<List<MessageInfo>>() {}.getType();
        List<MessageInfo> unread = ok(notices, cb -> ActionHelp.getMessageInfo(a, cb));
        // Unread notices come as 504, 505, 503, and marking 504 read drops it from the next read.
        assertEquals(Arrays.asList(504, 505, 503), ids(unread));
        assertEquals("朵朵已由朵朵妈妈接走。", unread.get(0).getContents());
        ok(cb -> ActionHelp.changeMessageState(a, 504, cb));
        assertEquals(Arrays.asList(505, 503), ids(ok(notices, cb -> ActionHelp.getMessageInfo(a, cb))));

        ok(cb -> ActionHelp.userLoginOut(a, cb));
        // After logout, protected calls end with reply code 301.
        assertEquals(301, code(cb -> ActionHelp.getMessageInfo(a, cb)));
        assertEquals(301, code(cb -> ActionHelp.gbbLacation(a, cb)));
    }

    /**
     * The logout holds on the server: a second logout and other calls answer 301 until userLogin
     * runs again.
     */
    @Test
    public void logoutHoldsUntilTheNextSignIn() {
        Activity a = launchAndSignIn();
        ok(cb -> ActionHelp.userLoginOut(a, cb));
        assertEquals(301, code(cb -> ActionHelp.userLoginOut(a, cb)));
        assertEquals(301, code(cb -> ActionHelp.gbbBraceletVersion(a, cb)));
        ok(LoginInfo.class, cb -> ActionHelp.userLogin(a, ACCOUNT, PASSWORD, cb));
        assertEquals("3", ActionHelpTest.<VersionInfo>ok(VersionInfo.class, cb -> ActionHelp.gbbBraceletVersion(a, cb)).getVERSIONNUM());
    }

    @Test
    public void aReplyThatIsNotJsonEndsInAnError() {
        // Hands the callback a non-JSON body directly, with no request sent; the call ends with
        // code -1.
        assertEquals(-1, code(cb -> cb.onResponse("<html>")));
    }

    private static List<Integer> ids(List<MessageInfo> list) {
        List<Integer> ids = new ArrayList<>();
        for (MessageInfo m : list) {
            ids.add(m.getId());
        }
        return ids;
    }
}
