/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers:
 * shows the splash images the subclass gives, each for its time, then opens nextActivity() and finishes.
 * nextActivity() is read only when the last image's time is up, as subclasses set it while the splash runs.
 */
package com.classic.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSplashActivity extends android.app.Activity {
    private final Handler handler = new Handler();
    private final List<SplashImgResource> resources = new ArrayList<>();
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageView);
        setSplashResources(resources);
        show(0);
    }

    private void show(final int index) {
        if (index >= resources.size()) {
            startActivity(new Intent(this, nextActivity()));
            finish();
            return;
        }
        SplashImgResource resource = resources.get(index);
        imageView.setImageResource(resource.mResId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(index + 1);
            }
        }, resource.playerTime);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected abstract Class<?> nextActivity();

    protected abstract void setSplashResources(List<SplashImgResource> resources);

    public static class SplashImgResource {
        private int mResId;
        private long playerTime;

        public void setmResId(int mResId) {
            this.mResId = mResId;
        }

        public void setPlayerTime(long playerTime) {
            this.playerTime = playerTime;
        }
    }
}
