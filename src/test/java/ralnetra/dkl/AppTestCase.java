/*
 * Base class for app tests under Robolectric. One StandInServer per JVM is started on a free port,
 * set as the HTTP and HTTPS proxy through system properties, and reset before each test. The
 * helpers drive activities as a user would: clicking, typing and following started intents.
 * waitUntil runs the main looper so that replies posted from OkHttp's threads are delivered. Tests
 * call launchAndSignIn first, because protected requests answer 301 without a signed-in session.
 */
package ralnetra.dkl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.squareup.okhttp.ConnectionPool;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.function.BooleanSupplier;

import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.activity.MainActivity;
import ralnetra.dkl.activity.SplashActivity;
import ralnetra.dkl.activity.WelcomeActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric against the stand-in server, reached as the HTTP proxy of this JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String ACCOUNT = "13800138000";
    public static final String PASSWORD = "123456";
    /**
     * Static so one server outlives each test class in the same JVM; startServer starts it only
     * while it is null.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
    }

    @Before
    public void resetServer() {
        // Restores the server's data so each test sees the same starting feed, notices and
        // settings.
        server.reset();
    }

    /** Runs the main looper until done holds; replies come on OkHttp's threads and are posted back. */
    public static void waitUntil(BooleanSupplier done) {
        // Ten-second deadline. The looper is idled before each check so posted callbacks run, and
        // the short sleep gives the network threads time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets posted delays (splash, countdowns) run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for a picture: Picasso hands its results on after a delay, so the clock must move. */
    public static void waitForPicture(ImageView view) {
        waitUntil(() -> {
            // Moves the clock 50 ms each round so delayed handoffs come due.
            idleFor(50);
            return view.getDrawable() != null;
        });
    }

    public static void waitForToast(final String text) {
        // Compares against the latest toast only.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs action with the network down (a proxy that answers 503) and waits for the screen's toast. */
    public static void offline(String toast, Runnable action) throws IOException {
        // A loopback address with port 0 gives a free port. Replies are 503 with no body, since a
        // length of -1 means no response body.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", ex -> {
            ex.getResponseHeaders().add("Connection", "close"); // no client keeps a connection to it
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        // Only the HTTP proxy is swapped; HTTPS requests still go to the server.
        System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
        // Drops pooled connections to the server so the action must open a new one through the
        // failing proxy; the finally block evicts again for the switch back.
        ConnectionPool.getDefault().evictAll();
        try {
            // Clears earlier toasts so only one raised during the action can match.
            ShadowToast.reset();
            action.run();
            waitForToast(toast);
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            ConnectionPool.getDefault().evictAll();
            down.stop(0);
        }
    }

    /** The end of a pull down: the listener is told (the layout tells it when its spinner's animation ends, which needs drawing that does not run here). */
    public static void pullDown(View swipe) {
        try {
            // Reads the private listener field by reflection; if the field is missing, the test
            // fails with an AssertionError.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Passes only if the layout is refreshing once the listener returns.
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
    }

    public static <T extends Activity> T start(Class<T> activity) {
        // setup takes the activity from creation to resumed and visible before it is returned.
        return Robolectric.buildActivity(activity).setup().get();
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Waits for from to start an activity of that class, then starts it as Android would. */
    public static <T extends Activity> T follow(final Activity from, Class<T> next) {
        final Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent once one appears;
        // getNextStartedActivity also removes it from the queue.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(next.getName(), started[0].getComponent().getClassName());
        // Built with the captured intent so its extras reach the new activity.
        return start(next, started[0]);
    }

    /** Hands child's result back to the parent that started it for a result. */
    public static void back(Activity parent, Activity child) {
        // Uses the child's own intent as the request, with the child's result code and result
        // data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks a time in the field's popup date and time picker, as a person turns its wheels and taps 确定. */
    public static void pickTime(Activity activity, int field, LocalDateTime t) {
        click(activity, field);
        // The picker is the latest popup window, the one the click opened. DatePicker months count
        // from 0 and LocalDateTime months from 1, so May (5) is set as 4.
        View picker = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) picker.findViewById(R.id.dp_picker_date)).updateDate(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth());
        ((TimePicker) picker.findViewById(R.id.tp_picker_time)).setHour(t.getHour());
        ((TimePicker) picker.findViewById(R.id.tp_picker_time)).setMinute(t.getMinute());
        picker.findViewById(R.id.btn_picker_ok).performClick();
    }

    /** From the launcher on a first run: splash, welcome, sign in with the data file's account, main. */
    public static MainActivity launchAndSignIn() {
        SplashActivity splash = start(SplashActivity.class);
        // Lets the splash screen's posted delay run so it starts the welcome screen.
        idleFor(2500);
        WelcomeActivity welcome = follow(splash, WelcomeActivity.class);
        click(welcome, R.id.btn_welcome_start);
        LoginActivity login = follow(welcome, LoginActivity.class);
        type(login, R.id.login_user_et, ACCOUNT);
        type(login, R.id.login_pwd_et, PASSWORD);
        click(login, R.id.login_btn);
        return follow(login, MainActivity.class);
    }

    public static void click(Activity activity, int id) {
        // Throws NullPointerException if the id is not in this activity's views.
        activity.findViewById(id).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
