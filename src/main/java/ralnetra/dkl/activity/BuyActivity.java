/*
 * Shows a static upgrade-service screen with a title and a back arrow; the back arrow is the only
 * view given a click listener, and it closes the activity.
 */
package ralnetra.dkl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;

import ralnetra.dkl.R;

/**
 * 购买
 */
public class BuyActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_buy;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("升级服务");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // Every click is passed to BaseActivity.viewClick first; only the back arrow is handled
        // here.
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
        }
    }
}
