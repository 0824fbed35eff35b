package ralnetra.dkl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralnetra.dkl.activity.*;
import ralnetra.dkl.wxapi.WXPayEntryActivity;

public class Issue4Walk extends AppTestCase {
    static void dump(String name, View v) {
        StringBuilder sb = new StringBuilder();
        walk(v, sb);
        System.out.println("== " + name + ": " + sb);
    }
    static void walk(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append("[").append(((TextView) v).getText()).append("] ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), sb);
    }
    static void dump(Activity a) { dump(a.getClass().getSimpleName(), a.getWindow().getDecorView()); }

    @Test
    public void walk() {
        launchAndSignIn();
        StoreActivity store = start(StoreActivity.class);
        GridView grid = store.findViewById(R.id.gv_goods);
        waitUntil(() -> grid.getChildCount() == 3);
        dump(store);
        grid.getChildAt(0).findViewById(R.id.iv_store_good).performClick();
        StoreGoodDetailActivity detail = follow(store, StoreGoodDetailActivity.class);
        dump(detail);
        click(detail, R.id.btn_buy);
        dump("pop", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.goods_main_popup_plus_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.goods_main_popup_confirm).performClick();
        StoreConfirmOrderActivity confirm = follow(detail, StoreConfirmOrderActivity.class);
        waitUntil(() -> confirm.findViewById(R.id.ll_confirm_order_address).getVisibility() == View.VISIBLE);
        dump(confirm);
        click(confirm, R.id.ll_confirm_order_address);
        StoreAddressListActivity list = follow(confirm, StoreAddressListActivity.class);
        ListView lv = list.findViewById(R.id.lv_address);
        waitUntil(() -> lv.getChildCount() == 1);
        dump(list);
        click(list, R.id.rl_add_address);
        StoreAddressEditActivity edit = follow(list, StoreAddressEditActivity.class);
        idleFor(500); waitUntil(() -> true);
        dump(edit);
        click(edit, R.id.tv_address_area);
        dump("areas", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        click(confirm, R.id.btn_comfirm);
        StorePayActivity pay = follow(confirm, StorePayActivity.class);
        dump(pay);
        click(pay, R.id.order_pay_ensure_btn);
        WXPayEntryActivity wx = follow(pay, WXPayEntryActivity.class);
        StorePayFailedActivity failed = follow(wx, StorePayFailedActivity.class);
        dump(failed);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finished " + pay.isFinishing() + wx.isFinishing());
        StoreOrderListActivity orders = start(StoreOrderListActivity.class);
        ListView lo = orders.findViewById(R.id.lv_my_order);
        waitUntil(() -> lo.getChildCount() == 1);
        dump(orders);
    }
}
