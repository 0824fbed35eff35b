/*
 * Drives MainActivity's health and safe tabs, and three pages hosted on their own, through a
 * signed-in session against the test server, then checks what each page shows. Small helpers read
 * the health pager: pager finds it, page reaches a page's view through the adapter, show swipes
 * and waits for a text, and dots renders the page dots as a string. upload and the direct
 * gbbUserInfo calls change server data, and reshowHealth or a pull-down then makes the pages load
 * again. The packet test builds byte arrays by hand and checks what DeviceNumberUtils reads from
 * them and stores in GbbPreferences.
 */
package ralnetra.dkl.fragment;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

import ralnetra.dkl.AppTestCase;
import ralnetra.dkl.BlueToothUtils.DeviceNumberUtils;
import ralnetra.dkl.GbbPreferences;
import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.activity.MainActivity;
import ralnetra.dkl.activity.StoreActivity;
import standin.Happenings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health pager and its pages, the safe tab, bracelet packets, the zhy pages. */
public class HealthAndSafeTest extends AppTestCase {

    private static ViewPager pager(MainActivity m) {
        return m.findViewById(R.id.vp_health);
    }

    /**
     * Goes through the adapter's getItem rather than the pager's children, so the returned view is
     * non-null only when getItem hands back the fragment the pager already created for position i.
     */
    private static View page(MainActivity m, int i) {
        return ((FragmentPagerAdapter) pager(m).getAdapter()).getItem(i).getView();
    }

    /** Swipes the health pager to page i and waits until its view shows text in id. */
    private static View show(MainActivity m, int i, int id, String text) {
        // Setting the item alone is not enough, because the page fills its views asynchronously;
        // the wait polls until the expected text appears.
        pager(m).setCurrentItem(i);
        waitUntil(() -> text.equals(text(page(m, i), id)));
        return page(m, i);
    }

    /**
     * Builds one character per dot: "-" for a dot that is not visible, "o" for a visible enabled
     * dot and "*" for a visible disabled one. So "*ooo" means page 0 is the current page and
     * "*oo-" means the fourth dot is hidden.
     */
    private static String dots(MainActivity m) {
        String s = "";
        for (int id : new int[]{R.id.iv_health_dot_1, R.id.iv_health_dot_2, R.id.iv_health_dot_3, R.id.iv_health_dot_4}) {
            View dot = m.findViewById(id);
            // The visibility test comes first, so a hidden dot reads "-" whatever its enabled
            // state.
            s += dot.getVisibility() != View.VISIBLE ? "-" : dot.isEnabled() ? "o" : "*";
        }
        return s;
    }

    /** The tab comes back into view: the pages load again. */
    private static void reshowHealth(MainActivity m) {
        // Leaving for the safe tab and coming back is what makes the health pages ask the server
        // again after the test has changed its data.
        click(m, R.id.btn_main_safe);
        click(m, R.id.btn_main_health);
    }

    /** What a bracelet sync sends (ActionHelp.gbbUploadDeviceData), as the caller of DeviceNumberUtils would. */
    private static void upload(Activity a, String start, String end, String deep, String light, String steps, String power) {
        // A one-element array lets the anonymous callback write the result. 0 means no answer yet,
        // 200 means onSuccess, and any other value is the error code the callback received.
        final int[] code = {0};
        ActionHelp.gbbUploadDeviceData(a, GbbPreferences.getBraceletAddress(), start, end, deep, light, steps, power,
                new ObjectCallback<String>() {
                    public void onSuccess(String s) { code[0] = 200; }
                    public void onError(int c) { code[0] = c; }
                    public Type getType() { return String.class; }
                });
        waitUntil(() -> code[0] != 0);
        // Fails with the server's error code when the upload was refused, so later assertions
        // never run against stale data.
        assertEquals(200, code[0]);
    }

    @Test
    public void healthTabShowsStepsFirstTheDotsFollowAndEachPageLoadsWhenShown() throws Exception {
        MainActivity m = launchAndSignIn();
        assertEquals("健康管理", text(m, R.id.tv_common_title));
        assertEquals(4, pager(m).getAdapter().getCount());
        // Page 0 has to load on its own when the tab opens; "0步" is what it shows before any steps
        // are uploaded.
        waitUntil(() -> "0步".equals(text(page(m, 0), R.id.tv_step_number)));
        assertEquals("*ooo", dots(m));
        // After a real sleep and ten rounds of idling, page 1 still shows only its label without a
        // time, which proves it does not load until it is shown.
        Thread.sleep(300);
        idleFor(10);
        assertEquals("入睡时间:", text(page(m, 1), R.id.tv_tosleep));

        // Swiping to page 1 is what triggers its load, and the current-page dot moves with it, as
        // the next assertion shows.
        show(m, 1, R.id.tv_tosleep, "入睡时间:21:30");
        assertEquals("o*oo", dots(m));
        show(m, 3, R.id.tv_temperature, "36.5℃");
        assertEquals("ooo*", dots(m));
    }

    @Test
    public void stepPageShowsTodaysStepsAgainstTheTarget() {
        MainActivity m = launchAndSignIn();
        // Only the steps field is filled; 4500 against the target of 6000 gives 4500 * 100 / 6000
        // = 75, which is the percentage asserted below.
        upload(m, "", "", "", "", "4500", "");
        reshowHealth(m);
        View steps = show(m, 0, R.id.tv_step_number, "4500步");
        assertEquals("运动目标:6000步", text(steps, R.id.tv_step_target));
        assertEquals("已完成:75%", text(steps, R.id.tv_step_finish));

        // signed out meanwhile: the page opens the login screen
        server.reset();
        // After server.reset no one is signed in, so the step page's next load must hand over to
        // LoginActivity.
        reshowHealth(m);
        follow(m, LoginActivity.class);
    }

    @Test
    public void sleepPageShowsLastNightAndAPullDownAsksAgain() throws Exception {
        MainActivity m = launchAndSignIn();
        View sleep = show(m, 1, R.id.tv_tosleep, "入睡时间:21:30");
        assertEquals("苏醒时间:07:00", text(sleep, R.id.wake_up_sleep));
        // 3小时10分 is 190 minutes of deep sleep and 5小时50分 is 350 minutes of light sleep, as the
        // server holds them before any upload.
        assertEquals("3小时10分", text(sleep, R.id.tv_fastsleep));
        assertEquals("5小时50分", text(sleep, R.id.tv_shallow));

        // Uploads a night from 20:45 to 06:30 with 200 deep and 385 light minutes; 385 minutes is
        // shown as 6小时25分.
        upload(m, "20:45", "06:30", "200", "385", "", "");
        pullDown(sleep.findViewById(R.id.swipe_sleep_container));
        waitUntil(() -> "入睡时间:20:45".equals(text(sleep, R.id.tv_tosleep)));
        assertEquals("6小时25分", text(sleep, R.id.tv_shallow));
        // Even when the pull-down finds the network gone, the refresh indicator must be stopped,
        // which the next line checks.
        offline("--", () -> pullDown(sleep.findViewById(R.id.swipe_sleep_container)));
        assertFalse(((SwipeRefreshLayout) sleep.findViewById(R.id.swipe_sleep_container)).isRefreshing());
    }

    @Test
    public void scalePageShowsTheFiguresAndTheBmiBand() {
        MainActivity m = launchAndSignIn();
        // 16.12 is 19.5 kg over 1.10 m squared: 19.5 / 1.21 ≈ 16.115, shown to two decimals.
        View scale = show(m, 2, R.id.tv_bmi_number, "16.12");
        assertEquals("偏瘦", text(scale, R.id.tv_bmi_info));
        assertEquals("1.20kg", text(scale, R.id.tv_bone));
        assertEquals("1.00", text(scale, R.id.tv_haslet));
        assertEquals("18.20%", text(scale, R.id.tv_fat));
        assertEquals("40.10%", text(scale, R.id.tv_muscle));
        assertEquals("58.00%", text(scale, R.id.tv_water));
        assertEquals("19.50kg", text(scale, R.id.tv_weight));
        assertEquals("110.00cm", text(scale, R.id.tv_height));
        assertEquals(View.VISIBLE, scale.findViewById(R.id.ll_bmi).getVisibility());
    }

    @Test
    public void bmiBandsAndEmptyFiguresAsTheChildChanges() {
        MainActivity m = launchAndSignIn();
        show(m, 2, R.id.tv_bmi_number, "16.12");
        // The server data is changed here so that no scale reading is left, and the last
        // assertions of the test check the resulting "--".
        Happenings.noTracksNorScale(server);
        // weight for height 110 cm: 18.5 to under 24 normal, 24 to under 28 heavy, 28 and up obese
        String[][] bands = {{"24.2", "20.00", "正常"}, {"29.04", "24.00", "过重"}, {"33.88", "28.00", "肥胖"}};
        // Each band gives a weight, the BMI it yields at 110 cm and the label expected; for
        // example 24.2 / 1.21 = 20.00, which falls in the normal band.
        for (String[] band : bands) {
            final int[] code = {0};
            // Sends the child's profile with the band's weight and a 6000-step target; the test
            // waits only for the answer and does not assert that it succeeded.
            ActionHelp.gbbUserInfo(m, "朵朵", "2019-05-20", 0, 110, Double.parseDouble(band[0]), 6000, new ObjectCallback<String>() {
                public void onSuccess(String s) { code[0] = 200; }
                public void onError(int c) { code[0] = c; }
                public Type getType() { return String.class; }
            });
            waitUntil(() -> code[0] != 0);
            // A new profile shows on the scale page only after the tab is shown again, which makes
            // the page load once more.
            reshowHealth(m);
            waitUntil(() -> band[1].equals(text(page(m, 2), R.id.tv_bmi_number)));
            assertEquals(band[2], text(page(m, 2), R.id.tv_bmi_info));
        }
        // no scale reading: "--"
        assertEquals("--", text(page(m, 2), R.id.tv_bone));
        assertEquals("--", text(page(m, 2), R.id.tv_water));
    }

    @Test
    public void withTheBraceletNotActiveThereIsNoTemperatureAndTheScaleOffersTheStore() {
        launchAndSignIn();
        // Saving status "1" before starting a fresh MainActivity makes the pager drop the
        // temperature page, so it has three pages and the fourth dot is hidden.
        GbbPreferences.saveBraceleStatus("1");
        MainActivity m = start(MainActivity.class);
        assertEquals(3, pager(m).getAdapter().getCount());
        assertEquals("*oo-", dots(m));
        pager(m).setCurrentItem(2);
        View scale = page(m, 2);
        // Without an active bracelet the scale page hides its figures and shows the block whose
        // buy button must open StoreActivity.
        assertEquals(View.GONE, scale.findViewById(R.id.ll_bmi).getVisibility());
        assertEquals(View.VISIBLE, scale.findViewById(R.id.ll_bmi_none).getVisibility());
        scale.findViewById(R.id.btn_buy).performClick();
        follow(m, StoreActivity.class);
    }

    @Test
    public void temperaturePageShowsTheLatestAndTheWeek() {
        MainActivity m = launchAndSignIn();
        View temperature = show(m, 3, R.id.tv_temperature, "36.5℃");
        // Only the time part is compared, because the date part depends on the day the test runs.
        assertTrue(text(temperature, R.id.tv_temperature_time).endsWith(" 00:05"));
        ListView history = temperature.findViewById(R.id.lv_temperature_history);
        assertEquals(4, history.getAdapter().getCount());
        // Row 2 is built through the adapter's getView without attaching it, which is enough to
        // read the texts it binds.
        View row = history.getAdapter().getView(2, null, history);
        assertEquals("37.1℃", text(row, R.id.tv_history_temperature));
        assertTrue(text(row, R.id.tv_history_time).endsWith(" 14:30"));
    }

    /**
     * Looks the tab up among the activity's fragments by type each time, so it always returns the
     * instance currently attached; if none is attached, the test fails with an AssertionError.
     */
    private static Fragment safeTab(MainActivity m) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof SafeFragment) {
                return f;
            }
        }
        throw new AssertionError("no safe tab");
    }

    private static View safe(MainActivity m) {
        return safeTab(m).getView();
    }

    @Test
    public void safeTabDrawsTheTrackWithTheChildAtItsEnd() throws Exception {
        MainActivity m = launchAndSignIn();
        click(m, R.id.btn_main_safe);
        assertEquals("安全", text(safe(m), R.id.tv_common_title));
        MapView map = safe(m).findViewById(R.id.map);
        AMap aMap = map.getMap();
        // The map fills asynchronously, so the wait ends once the first marker is on screen.
        waitUntil(() -> !aMap.getMapScreenMarkers().isEmpty());
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(View.GONE, safe(m).findViewById(R.id.rl_location).getVisibility());
        Marker child = aMap.getMapScreenMarkers().get(0);
        assertEquals("宝贝位置", child.getTitle());
        assertEquals(39.986, child.getPosition().latitude, 1e-4);
        assertEquals(116.3101, child.getPosition().longitude, 1e-4);
        // The track line is held in a private field of SafeFragment and is reached by reflection,
        // because the map offers no list of its polylines.
        Field f = SafeFragment.class.getDeclaredField("polyline");
        f.setAccessible(true);
        List<LatLng> route = ((Polyline) f.get(safeTab(m))).getPoints();
        assertEquals(4, route.size());
        assertEquals(39.9835, route.get(0).latitude, 1e-4);

        Happenings.childMovesTo(server, 39.9868, 116.3112);
        click(m, R.id.btn_main_study);   // the map's page stays, so the same map must be redrawn
        click(m, R.id.btn_main_safe);
        waitUntil(() -> aMap.getMapScreenMarkers().get(0).getPosition().latitude > 39.9865);
        // After the redraw there must still be only one marker, so the old child marker has been
        // replaced rather than kept.
        assertEquals(1, aMap.getMapScreenMarkers().size());
        assertEquals(116.3112, aMap.getMapScreenMarkers().get(0).getPosition().longitude, 1e-4);
        // The new position is added to the track, so the line grows from 4 to 5 points.
        assertEquals(5, ((Polyline) f.get(safeTab(m))).getPoints().size());
    }

    @Test
    public void safeTabSaysWhetherTheChildIsInOrOutOfTheKindergarten() {
        MainActivity m = launchAndSignIn();
        // Clock-in state 1 makes the tab show the in-kindergarten panel instead of the map.
        server.clockIn(ACCOUNT, 1);
        click(m, R.id.btn_main_safe);
        waitUntil(() -> "宝贝已入园".equals(text(safe(m), R.id.tv_children_location)));
        assertEquals(View.VISIBLE, safe(m).findViewById(R.id.rl_location).getVisibility());
        assertEquals(View.GONE, safe(m).findViewById(R.id.map).getVisibility());

        // State 2 must switch the text to 离园 once the tab is shown again after a visit to the
        // health tab.
        server.clockIn(ACCOUNT, 2);
        Happenings.noTracksNorScale(server);
        click(m, R.id.btn_main_health);
        click(m, R.id.btn_main_safe);
        waitUntil(() -> "宝贝已离园".equals(text(safe(m), R.id.tv_children_location)));
    }

    @Test
    public void braceletPacketsGoIntoThePreferences() {
        // a steps-and-battery packet: battery at byte 13, 24 big-endian counts from byte 17
        byte[] packet = new byte[65];
        // The battery level is read straight from byte 13, so 80 here must come back as 80.
        packet[13] = 80;
        // The loop runs for i = 17, 19, ..., 35: ten counts of 0x012C = 300 each, so the sum is
        // 3000; the remaining counts up to byte 64 stay zero.
        for (int i = 17; i < 37; i += 2) {
            packet[i] = 0x01;
            packet[i + 1] = 0x2C; // 300
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : packet) {
            // The same packet as upper-case hex, two characters per byte and 130 in all, so both
            // overloads can be checked against the same values.
            hex.append(String.format("%02X", b));
        }
        assertEquals(3000, DeviceNumberUtils.stepNumber(packet));
        assertEquals(3000, DeviceNumberUtils.stepNumber(hex.toString()));
        assertEquals(80, DeviceNumberUtils.eleNum(packet));
        assertEquals(80, DeviceNumberUtils.eleNum(hex.toString()));
        // a stray byte at the end is left out
        assertEquals(3000, DeviceNumberUtils.stepNumber(java.util.Arrays.copyOf(packet, 66)));

        // a night: 21:00 start, 21:10 deep, 23:50 light, 02:10 deep, 06:50 end; day 14 in byte 14
        DeviceNumberUtils.setSleepInfo(night(new int[][]{{21, 0, 1}, {21, 10, 3}, {23, 50, 2}, {2, 10, 3}, {6, 50, 5}}));
        // Start time is the first record after the mode-1 record, 21:10 here, and not the 21:00 of
        // the mode-1 record itself.
        assertEquals("14", GbbPreferences.getSleepDay());
        assertEquals("21:10", GbbPreferences.getStartTime());
        assertEquals("06:50", GbbPreferences.getEndTime());
        assertEquals("440", GbbPreferences.getDeepSleep()); // 160 + 280
        assertEquals("140", GbbPreferences.getLightSleep()); // 23:50 to 02:10, over midnight

        // a restless night of twelve records, light and deep by turns from 21:30 to 06:40
        DeviceNumberUtils.setSleepInfo(night(new int[][]{{21, 0, 1}, {21, 30, 2}, {22, 0, 3}, {23, 0, 2}, {0, 30, 3},
                {1, 30, 2}, {2, 0, 3}, {3, 0, 2}, {4, 0, 3}, {5, 0, 2}, {6, 0, 3}, {6, 40, 5}}));
        // Here deep spans are 22-23, 00:30-01:30, 02-03, 04-05 and 06:00-06:40, giving 60*4 + 40 =
        // 280 minutes; light spans are 30 + 90 + 30 + 60 + 60 = 270 minutes.
        assertEquals("21:30", GbbPreferences.getStartTime());
        assertEquals("06:40", GbbPreferences.getEndTime());
        assertEquals("280", GbbPreferences.getDeepSleep());
        assertEquals("270", GbbPreferences.getLightSleep());
    }

    /** A sleep packet: day 14 in byte 14, then from byte 16 each record {hour, minute, mode} in two bytes. */
    private static byte[] night(int[][] records) {
        // A 16-byte header whose only set byte is the day, then two bytes per record.
        byte[] night = new byte[16 + 2 * records.length];
        night[14] = 14;
        for (int r = 0; r < records.length; r++) {
            // The high byte packs the hour into its top five bits and the top three bits of the
            // minute below them; for 21:10 that is 168 | 1 = 169, which wraps to a negative byte
            // when cast.
            night[16 + 2 * r] = (byte) ((records[r][0] << 3) | (records[r][1] >> 3));
            // The low byte takes the minute's low three bits in its top bits and the mode in its
            // low five; for 21:10 with mode 3 that is (2 << 5) | 3 = 67.
            night[17 + 2 * r] = (byte) (((records[r][1] & 7) << 5) | records[r][2]);
        }
        return night;
    }

    /** A caller showing one of the zhy pages in its own activity. */
    private static View host(Fragment page) {
        // commitNow attaches the fragment synchronously, so its view exists by the next line.
        start(FragmentActivity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    @Test
    public void zhyPagesLoadWhenShownAndRefreshOnPullDown() throws Exception {
        MainActivity m = launchAndSignIn();
        View sports = host(new SportsFragment());
        // The page has to start its own load once hosted, without any swipe or click.
        waitUntil(() -> "0步".equals(text(sports, R.id.tv_sportStep)));
        assertEquals("运动目标:6000步", text(sports, R.id.tv_sobject));
        assertEquals("已完成:0%", text(sports, R.id.tv_finishValue));
        assertEquals("0.00公里", text(sports, R.id.tv_SRange));
        assertEquals("0.0千卡", text(sports, R.id.tv_takeEnergy));
        upload(m, "", "", "", "", "1500", "");
        pullDown(sports.findViewById(R.id.swipe_sports_container));
        waitUntil(() -> "1500步".equals(text(sports, R.id.tv_sportStep)));
        assertEquals("已完成:25%", text(sports, R.id.tv_finishValue));
        // After a pull-down that succeeds, the indicator must be stopped as well.
        assertEquals(false, ((SwipeRefreshLayout) sports.findViewById(R.id.swipe_sports_container)).isRefreshing());
        offline("--", () -> pullDown(sports.findViewById(R.id.swipe_sports_container)));
        assertFalse(((SwipeRefreshLayout) sports.findViewById(R.id.swipe_sports_container)).isRefreshing());

        View weight = host(new BodyWeightFragment());
        waitUntil(() -> "19.5".equals(text(weight, R.id.tv_weight)));
        assertEquals("16.12", text(weight, R.id.tv_bmi));
        // The value 110 equals the height shown on the scale page.
        assertEquals("110", text(weight, R.id.tv_zhifang));
        offline("--", () -> pullDown(weight.findViewById(R.id.swipe_weight_container)));
        assertFalse(((SwipeRefreshLayout) weight.findViewById(R.id.swipe_weight_container)).isRefreshing());

        View heart = host(new HeartRateFragment());
        SwipeRefreshLayout swipe = heart.findViewById(R.id.swipe_xinlv_container);
        pullDown(swipe);
        // The heart-rate page only has to end its refresh; nothing it shows is checked.
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void zhyPageWithNobodySignedInOpensLoginAndClosesItsHost() {
        Fragment page = new SportsFragment();
        host(page);
        Activity a = page.getActivity();
        // With no one signed in, the host activity must finish itself and start LoginActivity.
        waitUntil(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyThatComesAfterThePageIsLeftIsDropped() throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs the same check on two kinds of page, each in a fresh host.
        for (Fragment page : new Fragment[]{new BodyWeightFragment(), new SleepFragment()}) {
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            synchronized (server) { // the stand-in answers (nobody signed in: 1000) once the user has left
                host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
                // Making the page visible by hand starts its load the way the pager would.
                page.setUserVisibleHint(true); // as the health pager shows its page
                // The host is destroyed while the server is still blocked, so any reply can only
                // arrive after the page has been left.
                host.pause().stop().destroy();
                main.idle();
            }
            // Polls for up to about ten seconds, 1000 rounds of 10 ms, while the main looper has
            // nothing queued; the loop ends as soon as the reply has been posted to it.
            for (int i = 0; i < 1000 && main.isIdle(); i++) { // until the reply is handed to the main thread
                Thread.sleep(10);
            }
            main.idle();
            // The reply for a signed-out user would start LoginActivity; nothing started means the
            // page dropped a reply that came after it was left.
            assertNull(shadowOf(host.get()).getNextStartedActivity());
        }
    }
}
