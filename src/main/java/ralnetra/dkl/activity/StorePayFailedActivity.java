/*
 * Reuses the success screen's layout and back button. After super.initView it overwrites the title
 * and message and clears the icon's selected state that the parent set.
 */
package ralnetra.dkl.activity;

import android.widget.TextView;

import ralnetra.dkl.R;

/**
 * 微信支付结果页: 支付失败 (支付成功页换上失败的标题、说明和图标)
 */
public class StorePayFailedActivity extends StorePaySuccessActivity {

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_common_title)).setText("支付失败");
        ((TextView) findViewById(R.id.tv_pay_result)).setText("订单未支付");
        findViewById(R.id.iv_pay_result).setSelected(false);
    }
}
