/*
 * The order list is fetched from the server and bound to a StoreOrderAdapter, and each successful
 * fetch replaces orders and builds a new adapter. Pay opens StorePayActivity with the order number
 * and an amount recomputed from the order's unit price, quantity and postage. Cancel sends the
 * order id to the server and reloads the list on success. Call shows a confirmation dialog that
 * places the call only when the CALL_PHONE permission is already granted.
 */
package ralnetra.dkl.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.tgd.gbb.uikit.ui.dialog.CommonDialog;

import ralnetra.dkl.R;
import ralnetra.dkl.adapter.StoreOrderAdapter;
import ralnetra.dkl.bean.OrderBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's store orders. Each row's pay, cancel and call actions come back through MyCallBack.
 */
public class StoreOrderListActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    private ListView lvOrder;
    /**
     * Replaced wholesale by each fetch. The adapter callbacks index it by position, so it must
     * stay the same list the adapter was built with.
     */
    private List<OrderBean> orders = new ArrayList<>();
    private StoreOrderAdapter adapter;
    private CommonDialog dialog;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("我的订单");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        lvOrder = findViewById(R.id.lv_my_order);
        initOrders();
    }

    private void initOrders() {
        ActionHelp.gbbStoreOrderList(activity, new ObjectCallback<List<OrderBean>>() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onSuccess(List<OrderBean> orderBeen) {
                orders = orderBeen;
                // A fresh adapter is built instead of updating the old one, so positions from
                // MyCallBack always refer to this list.
                adapter = new StoreOrderAdapter(activity,orders,new MyCallBack());
                lvOrder.setAdapter(adapter);
            }

            @Override
            public Type getType() {
                return new TypeToken<List<OrderBean>>(){}.getType();
            }
        });
    }

    @Override
    public void viewClick(View view) {
        super.viewClick(view);
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    private void delOrder(int position) {
        // Cancels by the order's orid, looked up from the position when the request starts.
        ActionHelp.gbbStoreCancleOrder(activity, orders.get(position).getOrid(), new ObjectCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showToast(activity,"取消成功");
                // Reloads from the server so the cancelled order's new state comes from the
                // server.
                initOrders();
            }

            @Override
            public void onError(int i) {

            }

            @Override
            public Type getType() {
                return new TypeToken<String>(){}.getType();
            }
        });
    }

    public class MyCallBack implements StoreOrderAdapter.ICallBack {

        @Override
        public void pay(int position) {
            Intent intent = new Intent(activity, StorePayActivity.class);
            intent.putExtra("orderNo", orders.get(position).getOrderNo());
            // Uses the same formula as the confirmation screen, with postage added once. For
            // example, 1000 × 3 + 600 = 3600, which StorePayActivity shows from 36.00.
            intent.putExtra("money", orders.get(position).getOdGoodPrice() * orders.get(position).getOdnum() + orders.get(position).getOdPostage());
            startActivity(intent);
        }

        @Override
        public void del(int position) {
            delOrder(position);
        }

        @Override
        public void call() {
            // A new dialog is created on each tap. The displayed text and the tel: URI below are
            // separate literals, so they must be changed together.
            dialog = new CommonDialog(activity,"4000-000-000","呼叫") {

                @Override
                protected void clickCancel(View v) {
                    super.clickCancel(v);
                    dismiss();
                }

                @SuppressLint("NewApi")
                @Override
                protected void clickOk(View v) {
                    super.clickOk(v);
                    // ACTION_CALL dials directly without the dialer screen, which is why
                    // CALL_PHONE must be granted.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "4000000000");
                    intent.setData(data);
                    // Without the permission, the method returns without dialing and without
                    // asking for the permission.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                }
            };
            dialog.show();
        }
    }
}
