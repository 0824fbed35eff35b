/*
 * Walks the launch flow once (splash, welcome, login, main), typing the shared account and
 * password, and prints the visible texts of each screen it reaches.
 */
package ralnetra.dkl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.activity.MainActivity;
import ralnetra.dkl.activity.SplashActivity;
import ralnetra.dkl.activity.WelcomeActivity;

/**
 * The README's start command (mvn -q test -Dtest=AppStart): the app from its launcher against the
 * stand-in server, signing in with the data file's account; prints each screen it reaches.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        SplashActivity splash = start(SplashActivity.class);
        show(splash);
        // Advances the clock so the splash screen's delayed start of the welcome screen fires.
        idleFor(2500);
        WelcomeActivity welcome = follow(splash, WelcomeActivity.class);
        show(welcome);
        click(welcome, R.id.btn_welcome_start);
        LoginActivity login = follow(welcome, LoginActivity.class);
        type(login, R.id.login_user_et, ACCOUNT);
        type(login, R.id.login_pwd_et, PASSWORD);
        show(login);
        click(login, R.id.login_btn);
        MainActivity main = follow(login, MainActivity.class);
        idleFor(1000);
        // The condition is already true, so this only runs the main looper idle once more before
        // printing.
        waitUntil(() -> true);
        show(main);
    }

    /** Prints the activity's class and the texts a person sees on it. */
    public static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + "\n   " + String.join(" | ", texts));
    }

    /**
     * Walks the view tree depth first; a view that is not VISIBLE hides its whole subtree. Buttons
     * and edit fields are TextViews, so they are included, and an empty one contributes its hint
     * instead.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
