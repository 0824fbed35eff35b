/*
 * Receives results from the WeChat SDK after a payment and sends the user to a result page. The
 * launching intent and any later one are passed to IWXAPI.handleIntent, which calls onResp. A type
 * 5 response with errCode 0 asks the server for the order's pay status, and any other type 5
 * response asks the server to change the order status. Both requests use the static
 * StorePayActivity.orderNo, and each of their outcomes opens the success or failed page and
 * finishes both this activity and StorePayActivity.instance.
 */
package ralnetra.dkl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import ralnetra.dkl.activity.StorePayActivity;
import ralnetra.dkl.activity.StorePayFailedActivity;
import ralnetra.dkl.activity.StorePaySuccessActivity;

import java.lang.reflect.Type;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat get no handling; only responses lead to any action.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay response
        if (resp.getType() == 5) {
            // errCode 0 is the only value treated as success, and every other code goes down the
            // failure path.
            if(resp.errCode == 0){//如果支付成功
                getPayStatus();
            } else {//如果支付不成功
                changeOrderStatus();
            }
        }
    }

    /**
     * Change Status
     */
    private void changeOrderStatus() {
        // Both callbacks open the failed page, so the order is shown as failed whether or not the
        // server accepted the change.
        ActionHelp.gbbWeChatChangePayStatus(this, StorePayActivity.orderNo, new ObjectCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Intent intent = new Intent(WXPayEntryActivity.this,
                        StorePayFailedActivity.class);
                startActivity(intent);
                WXPayEntryActivity.this.finish();
                // The payment screen is finished as well, so neither it nor this activity stays
                // behind the result page.
                StorePayActivity.instance.finish();
            }

            @Override
            public void onError(int status) {
                ToastUtil.showToast(WXPayEntryActivity.this,"失败");
                //failed->go to page
                Intent intent = new Intent(WXPayEntryActivity.this,
                        StorePayFailedActivity.class);
                startActivity(intent);
                WXPayEntryActivity.this.finish();
                StorePayActivity.instance.finish();
            }

            @Override
            public Type getType() {
                // Gson's TypeToken supplies the String type that the callback declares for its
                // result.
                return new TypeToken<String>() {
                }.getType();
            }
        });
    }

    /**
     * Get Pay Status
     */
    private void getPayStatus() {
        ActionHelp.gbbWeChatPayStatus(this, StorePayActivity.orderNo, new ObjectCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Intent intent = new Intent(WXPayEntryActivity.this,
                        StorePaySuccessActivity.class);
                startActivity(intent);

                WXPayEntryActivity.this.finish();
                StorePayActivity.instance.finish();
            }

            @Override
            public void onError(int status) {
                // A failed status query is handled like a failed payment: the order status is
                // changed and the failed page follows.
                changeOrderStatus();
            }

            @Override
            public Type getType() {
                return new TypeToken<String>() {
                }.getType();
            }
        });
    }

}
