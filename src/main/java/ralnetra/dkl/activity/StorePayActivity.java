/*
 * Pays for an order. The screen reads the order number and an integer amount from the Intent and
 * shows the amount divided by 100. On confirm it asks the server for a payment order, then hands
 * the returned prepay id, nonce, timestamp and signature to the WeChat SDK as a PayReq. orderNo
 * and instance are static and overwritten in each new instance's initData, so they hold the values
 * of the most recently created screen. The pay-mode row only toggles a selected flag and the
 * icon's state.
 */
package ralnetra.dkl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.MoneyUtil;
import com.classic.core.utils.NumberUtils;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.PayBean;

import java.lang.reflect.Type;

public class StorePayActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    private RelativeLayout rlMode;
    private ImageView ivMode;
    private Button btnPay;
    private TextView tvPayMoney;
    /**
     * Starts true, so the mode icon is shown selected when the screen opens.
     */
    private boolean isSelected = true;
    private int money;
    /**
     * Static, so it outlives this instance and is overwritten whenever another StorePayActivity
     * initializes.
     */
    public static String orderNo;
    public static StorePayActivity instance = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initData() {
        super.initData();
        instance = this;
        // Defaults to 0 when no "money" extra is passed. Both callers put it as an int.
        money = getIntent().getIntExtra("money", 0);
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("支付订单");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvPayMoney = findViewById(R.id.order_pay_total_money_tv);
        ivMode = findViewById(R.id.order_pay_choose_mode_status_icon_iv);
        ivMode.setSelected(isSelected);
        rlMode = findViewById(R.id.order_pay_choose_pay_mode_ll);
        rlMode.setOnClickListener(this);
        btnPay = findViewById(R.id.order_pay_ensure_btn);
        btnPay.setOnClickListener(this);

        // For example, a money value of 4498 is shown from 44.98.
        tvPayMoney.setText(NumberUtils.getMoneyFormat(MoneyUtil.divide(money, 100)));
    }

    @Override
    public void viewClick(View view) {
        super.viewClick(view);
        switch (view.getId()) {
            case R.id.order_pay_choose_pay_mode_ll:
                // Flips the flag and mirrors it onto the icon's selected state.
                if (isSelected) {
                    isSelected = false;
                    ivMode.setSelected(isSelected);
                } else {
                    isSelected = true;
                    ivMode.setSelected(isSelected);
                }
                break;
            case R.id.order_pay_ensure_btn:
                pay();
                break;
            case R.id.iv_common_back:
                finish();
        }
    }

    private void pay() {
        // The amount is passed in its integer form, not the divided display value, together with
        // the static orderNo.
        ActionHelp.gbbWeChatPay(activity, "伴小宝服务升级支付", orderNo, money, new ObjectCallback<PayBean>() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onSuccess(PayBean payBean) {
                // Only these four PayBean fields reach the SDK request. The app and partner ids
                // come from constants in weChatPay.
                weChatPay(payBean.getPrepay_id(), payBean.getNonce_str(), payBean.getTimestamp(), payBean.getSign());
            }

            @Override
            public Type getType() {
                return new TypeToken<PayBean>(){}.getType();
            }
        });
    }

    private void weChatPay(String prepayid, String noncestr, String timestamp, String sign) {
        // The API is created with a null app id and registered with the app id before sending. The
        // same id is also set on the request.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId= prepayid;
        // The server-computed sign covers these request fields, so appId, partnerId and
        // packageValue must match what the server signed.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= noncestr;
        request.timeStamp= timestamp;
        request.sign= sign;
        // sendReq hands the request to the WeChat app. The payment outcome is not returned to this
        // method.
        msgApi.sendReq(request);
    }
}
