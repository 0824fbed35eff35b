/*
 * Shows the welcome layout with one start button. Tapping it starts LoginActivity and then
 * finishes this activity, which removes the welcome page from the back stack, so back on the login
 * screen does not return here.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.view.View;

import com.classic.core.activity.BaseActivity;

import ralnetra.dkl.R;

/**
 * 首次启动的欢迎页, 之后进入登录
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.btn_welcome_start).setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.btn_welcome_start:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }
}
