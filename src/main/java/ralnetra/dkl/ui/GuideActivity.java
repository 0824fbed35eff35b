/*
 * Shows the guide layout for three seconds, then a Timer task opens SplashActivity and finishes
 * this screen. onDestroy cancels the timer, so a pending task cannot start SplashActivity after
 * this activity is gone.
 */
package ralnetra.dkl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.SplashActivity;

import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends Activity {

	private long splashDelay = 3000;
	private Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		TimerTask task = new TimerTask() {
			public void run() {
				Intent GuideIntent = new Intent().setClass(GuideActivity.this, SplashActivity.class);
				GuideActivity.this.startActivity(GuideIntent);
				GuideActivity.this.finish();
			}
		};
		timer.schedule(task, splashDelay);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
