package ralnetra.dkl.activity;

import android.view.View;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;

import ralnetra.dkl.R;

/**
 * 微信支付结果页: 支付失败
 */
public class StorePayFailedActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_common_title)).setText("支付失败");
        ((TextView) findViewById(R.id.tv_pay_result)).setText("订单未支付");
        findViewById(R.id.iv_pay_result).setSelected(false);
        findViewById(R.id.iv_common_back).setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
        }
    }
}
