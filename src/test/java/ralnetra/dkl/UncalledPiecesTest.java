/*
 * Exercises views, adapters and helpers that no screen calls, each driven the way a caller would
 * drive it. Most build the piece on a plain Activity from start and check what it produces: a
 * DownloadManager request, adapter rows and callbacks, the colours a custom view draws, dialog
 * text, and a task posted for the next animation frame.
 */
package ralnetra.dkl;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ralnetra.dkl.activity.SplashActivity;
import ralnetra.dkl.adapter.EdunoticeAdapter;
import ralnetra.dkl.adapter.ParentsCricleAdapter;
import ralnetra.dkl.bean.EdunoticeInfo;
import ralnetra.dkl.bean.ParentsCricleBean;
import ralnetra.dkl.customerview.ActionWaitDialog;
import ralnetra.dkl.customerview.HistoryFormView;
import ralnetra.dkl.customerview.Top5ListView;
import ralnetra.dkl.photoview.SDK16;
import ralnetra.dkl.util.ApkDownLoad;
import ralnetra.dkl.util.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pieces that nothing in the app calls, each used as a caller would. */
public class UncalledPiecesTest extends AppTestCase {

    @Test
    public void apkDownloadEnqueuesTheSavedVersionIntoTheDownloadsFolder() {
        // Storage is marked mounted so the download can target the public downloads folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = start(SplashActivity.class);
        // The splash screen stores the version URL when its check finishes, so the test waits for
        // it.
        waitUntil(() -> GbbPreferences.getVersionUrl() != null);
        String url = GbbPreferences.getVersionUrl();
        new ApkDownLoad(splash, url, "伴小宝", "新版本", "201").execute();
        DownloadManager dm = (DownloadManager) splash.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The request is found by the id ApkDownLoad saved in preferences, which shows the saved
        // id and the queued request match.
        DownloadManager.Request request = shadowOf(dm).getRequest(PreferencesUtils.getLong(splash, ApkDownLoad.APK_DOWNLOAD_ID));
        assertEquals(url, shadowOf(request).getUri().toString());
        // The file name is built from the version string: "201" gives ralnetra_201.apk.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ralnetra_201.apk").getPath(),
                shadowOf(request).getDestination().getPath());
    }

    @Test
    public void secondFeedAdapterHandsARowsTapToTheCallersCallback() {
        final List<String> taps = new ArrayList<>();
        ParentsCricleAdapter adapter = new ParentsCricleAdapter(start(Activity.class),
                Arrays.asList(new ParentsCricleBean(), new ParentsCricleBean()), new ParentsCricleAdapter.Callback() {
            public void deleMsg(int position) { taps.add("delete " + position); }
            public void AddComment(int position) { taps.add("comment " + position); }
            public void praise(int position) { taps.add("praise " + position); }
            public void redirect(int position) { taps.add("share " + position); }
        });
        // Two empty beans are enough; tapping praise on row 1 must call only praise, with position
        // 1.
        adapter.getView(1, null, null).findViewById(R.id.iv_praise).performClick();
        assertEquals(Arrays.asList("praise 1"), taps);
    }

    @Test
    public void top5ListShowsTheFirstFiveInOrder() {
        Top5ListView top = new Top5ListView(start(Activity.class), null);
        final List<Top5ListView.Top5Data> six = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            // Six entries go in but only five rows come out, with positions zero-padded from 01 to
            // 05.
            six.add(new Top5ListView.Top5Data("", "宝贝" + i, i * 1000 + "步"));
        }
        top.setDatas(() -> six);
        ListView list = top.findViewById(R.id.mlv_top_listview);
        ListAdapter rows = list.getAdapter();
        assertEquals(5, rows.getCount());
        for (int i = 0; i < 5; i++) {
            View row = rows.getView(i, null, list);
            assertEquals("0" + (i + 1), text(row, R.id.tv_position));
            assertEquals("宝贝" + (i + 1), text(row, R.id.tv_username));
            assertEquals((i + 1) * 1000 + "步", text(row, R.id.tv_number));
        }
        // no data: the earlier rows stay
        top.setDatas(() -> null);
        assertEquals(5, rows.getCount());
    }

    @Test
    public void historyFormColoursTheColumnsBelowTheAverageGray() {
        HistoryFormView form = new HistoryFormView(start(Activity.class), null);
        final List<HistoryFormView.HistoryData> week = new ArrayList<>();
        for (int n = 1; n <= 7; n++) {
            HistoryFormView.HistoryData d = new HistoryFormView.HistoryData();
            d.number = n;
            d.txt = n + "日";
            week.add(d);
        }
        form.setHistoryData(() -> week);
        // The numbers 1 to 7 sum to 28, and 28 / 7 = 4.
        assertEquals(4, form.getAverage());
        form.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        final Map<Float, Integer> columns = new TreeMap<>();
        // The canvas records each bar's colour keyed by its left edge. The TreeMap sorts the bars
        // left to right: 1–3 fall below 4 and are gray, while 4, equal to the average, is blue
        // along with 5–7.
        form.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                columns.put(left, paint.getColor());
            }
        });
        List<Integer> colours = new ArrayList<>(columns.values());
        int gray = Color.parseColor("#dedede");
        int blue = Color.parseColor("#25b9f2");
        assertEquals(Arrays.asList(gray, gray, gray, blue, blue, blue, blue), colours);
    }

    @Test
    public void waitDialogShowsLoadingThenTheCallersMessage() {
        Activity activity = start(Activity.class);
        // Both constructors start with the default loading text, and setDiaLogMessage then
        // replaces it.
        for (ActionWaitDialog dialog : new ActionWaitDialog[]{new ActionWaitDialog(activity), new ActionWaitDialog(activity, true, null)}) {
            dialog.show();
            assertEquals("正在加载中", text(dialog.getWindow().getDecorView(), R.id.id_tv_loadingmsg));
            dialog.setDiaLogMessage("正在提交");
            assertEquals("正在提交", text(dialog.getWindow().getDecorView(), R.id.id_tv_loadingmsg));
        }
    }

    @Test
    public void noticeRowsShowDateContentAndTeacher() {
        EdunoticeInfo notice = new EdunoticeInfo();
        notice.setSEND_DATE("2026-12-15");
        notice.setCONTENT("明天放假");
        notice.setTEACHER_NAME("王老师");
        // Row 1 is asked for, so the filled notice must be shown rather than the empty first one.
        View row = new EdunoticeAdapter(start(Activity.class), Arrays.asList(new EdunoticeInfo(), notice)).getView(1, null, null);
        assertEquals("2026-12-15", text(row, R.id.tv_msg_time));
        assertEquals("明天放假", text(row, R.id.tv_msg_content));
        assertEquals("王老师", text(row, R.id.tv_msg_name));
    }

    @Test
    public void sdk16RunsTheTaskOnTheNextAnimationFrame() {
        final boolean[] ran = {false};
        // The task must not run at once; 20 ms of idling passes the next frame, and it runs then.
        SDK16.postOnAnimation(start(Activity.class).getWindow().getDecorView(), () -> ran[0] = true);
        assertTrue(!ran[0]);
        idleFor(20);
        assertTrue(ran[0]);
    }
}
