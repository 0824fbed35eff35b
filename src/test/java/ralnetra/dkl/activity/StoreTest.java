/*
 * Tests the store: the goods grid, the quantity popup, the confirm-order screen with its address,
 * the address list and editor, my orders, and the WeChat pay result pages. The private helpers
 * chain one path. openStore signs in and waits for the grid, buy takes the first good through the
 * popup to the confirm screen, and submit turns that into a pay screen. rows and pickArea wait for
 * lists and area dialogs that fill in after a server reply. One StoreActivity can serve several
 * buy calls within a test. Orders, addresses and payment state live in the shared fake server,
 * which some tests change directly through markPaid.
 */
package ralnetra.dkl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralnetra.dkl.AppTestCase;
import ralnetra.dkl.R;
import ralnetra.dkl.bean.AddressBean;
import ralnetra.dkl.bean.StoreGoodBean;
import ralnetra.dkl.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store, the order, addresses, my orders and WeChat pay. */
public class StoreTest extends AppTestCase {

    /** Signs in and opens the store (the health page's buy button opens it in the app). */
    private static StoreActivity openStore() {
        // Signs in first; the fake server offers three goods, and the wait ends when the grid has
        // laid out all three.
        launchAndSignIn();
        StoreActivity store = start(StoreActivity.class);
        AdapterView<?> grid = store.findViewById(R.id.gv_goods);
        waitUntil(() -> grid.getChildCount() == 3);
        return store;
    }

    private static View cell(StoreActivity store, int i) {
        // Returns the laid-out child at position i, so it only works after openStore's wait.
        return ((AdapterView<?>) store.findViewById(R.id.gv_goods)).getChildAt(i);
    }

    /** Buys the first good from the grid: the popup, plus pressed plus times, then the order screen. */
    private static StoreConfirmOrderActivity buy(StoreActivity store, int plus) {
        // The popup count starts at 1, so plus = 1 buys two items.
        cell(store, 0).findViewById(R.id.btn_buy).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        for (int i = 0; i < plus; i++) {
            pop.findViewById(R.id.goods_main_popup_plus_btn).performClick();
        }
        pop.findViewById(R.id.goods_main_popup_confirm).performClick();
        StoreConfirmOrderActivity confirm = follow(store, StoreConfirmOrderActivity.class);
        // Either panel becoming visible means the address reply has come back. One is shown when
        // there is an address, the other when there is none.
        waitUntil(() -> confirm.findViewById(R.id.ll_confirm_order_address).getVisibility() == View.VISIBLE
                || confirm.findViewById(R.id.ll_add_address).getVisibility() == View.VISIBLE);
        return confirm;
    }

    private static StorePayActivity submit(StoreConfirmOrderActivity confirm) {
        // Confirming finishes the confirm screen and opens StorePayActivity carrying the order
        // number and amount.
        click(confirm, R.id.btn_comfirm);
        return follow(confirm, StorePayActivity.class);
    }

    private static ListView rows(Activity activity, int id, int count) {
        ListView list = activity.findViewById(id);
        // Waits for an exact number of laid-out rows, since deletes and adds change the list only
        // after the server replies.
        waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    private static void pickArea(StoreAddressEditActivity edit, int which) {
        click(edit, R.id.tv_address_area);
        // The area list is fetched from the server when the field is clicked, so the dialog only
        // exists after that reply. which is the item index in that list.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void goodDetailBuysThroughTheQuantityPopup() {
        StoreActivity store = openStore();
        assertEquals("儿童智能手环", text(cell(store, 0), R.id.tv_store_good_name));
        assertEquals("¥ 199.00", text(cell(store, 0), R.id.tv_store_sale_price));
        assertEquals("¥ 299.00", text(cell(store, 0), R.id.tv_store_price));

        cell(store, 0).findViewById(R.id.iv_store_good).performClick();
        StoreGoodDetailActivity detail = follow(store, StoreGoodDetailActivity.class);
        assertEquals("儿童智能手环", text(detail, R.id.tv_good_detail_name));
        assertEquals("¥ 199.00", text(detail, R.id.tv_good_detail_price));
        assertEquals("运费:10.00元", text(detail, R.id.tv_good_detail_fee));
        assertEquals("销量:128件", text(detail, R.id.tv_good_detail_salenum));

        click(detail, R.id.btn_buy);
        Dialog pop = ShadowDialog.getLatestDialog();
        View root = pop.getWindow().getDecorView();
        assertEquals("¥ 199.00", text(root, R.id.goods_main_popup_price));
        // Pressing minus at 1 leaves the count at 1. Then plus, plus, minus gives 1 → 2 → 3 → 2.
        pop.findViewById(R.id.goods_main_popup_subtract_btn).performClick();
        assertEquals("1", text(root, R.id.goods_main_popup_count_edt));  // never below 1
        pop.findViewById(R.id.goods_main_popup_plus_btn).performClick();
        pop.findViewById(R.id.goods_main_popup_plus_btn).performClick();
        pop.findViewById(R.id.goods_main_popup_subtract_btn).performClick();
        assertEquals("2", text(root, R.id.goods_main_popup_count_edt));
        pop.findViewById(R.id.goods_main_popup_confirm).performClick();
        assertFalse(pop.isShowing());
        StoreConfirmOrderActivity confirm = follow(detail, StoreConfirmOrderActivity.class);
        assertEquals("x 2", text(confirm, R.id.tv_comfirm_order_num));
        assertEquals("共2件商品", text(confirm, R.id.tv_total_count));
    }

    @Test
    public void confirmOrderShowsTheDefaultAddressAndTheAmountsAndOpensPay() {
        // buy(…, 1) orders two items at 199.00 each with a 10.00 fee: 2 × 199.00 + 10.00 = 408.00
        // total.
        StoreConfirmOrderActivity confirm = buy(openStore(), 1);
        assertEquals("张丽", text(confirm, R.id.common_order_address_name_tv));
        assertEquals("北京市 北京市 海淀区中关村大街1号3单元201", text(confirm, R.id.common_order_address_tv));
        assertEquals("¥ 10.00", text(confirm, R.id.tv_fee));
        assertEquals("合计:¥ 408.00", text(confirm, R.id.tv_comfirm_order_total_money));
        type(confirm, R.id.et_remark, "周末送");

        StorePayActivity pay = submit(confirm);
        assertTrue(confirm.isFinishing());
        assertEquals("408.00", text(pay, R.id.order_pay_total_money_tv));
        // The money extra is the total in cents: 408.00 becomes 40800.
        assertEquals(40800, pay.getIntent().getIntExtra("money", 0));
        // The order number is 19 digits long.
        assertTrue(pay.getIntent().getStringExtra("orderNo").matches("\\d{19}"));
    }

    @Test
    public void confirmOrderWithoutAnAddressAsksForOneAndTakesTheAddedOne() {
        // no address known yet (signed out, the list is refused): confirming asks for one
        StoreConfirmOrderActivity unknown = start(StoreConfirmOrderActivity.class, new Intent().putExtra("good", new StoreGoodBean()));
        click(unknown, R.id.btn_comfirm);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        StoreActivity store = openStore();
        StoreConfirmOrderActivity first = buy(store, 0);
        click(first, R.id.ll_confirm_order_address);
        StoreAddressListActivity list = follow(first, StoreAddressListActivity.class);
        // The signed-in account has one address, the default. Deleting it leaves the list empty,
        // so the next buy shows the add-address panel.
        rows(list, R.id.lv_address, 1).getChildAt(0).findViewById(R.id.address_info_item_delete_iv).performClick();
        waitForToast("删除成功");
        rows(list, R.id.lv_address, 0);

        StoreConfirmOrderActivity confirm = buy(store, 0);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_add_address).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_confirm_order_address).getVisibility());
        click(confirm, R.id.btn_comfirm);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        // Without an address, confirming opens nothing.
        assertNull(shadowOf(confirm).getNextStartedActivity());

        click(confirm, R.id.ll_add_address);
        StoreAddressEditActivity edit = follow(confirm, StoreAddressEditActivity.class);
        // fromType 1 marks the editor as opened from the confirm screen, so saving goes back there
        // with the new address.
        assertEquals(1, edit.getIntent().getIntExtra("fromType", 0));
        type(edit, R.id.et_address_name, "李雷");
        type(edit, R.id.et_address_phone, "13900139000");
        // Area index 3 gives "广东省 深圳市 南山区"; the address line is the area followed by the detail
        // text.
        pickArea(edit, 3);
        type(edit, R.id.et_address_detail, "科技园1栋");
        click(edit, R.id.btn_address_save);
        waitForToast("保存成功");
        // Going back delivers the editor's result to the confirm screen, which then shows the new
        // address.
        back(confirm, edit);
        waitUntil(() -> confirm.findViewById(R.id.ll_confirm_order_address).getVisibility() == View.VISIBLE);
        assertEquals("李雷", text(confirm, R.id.common_order_address_name_tv));
        assertEquals("广东省 深圳市 南山区科技园1栋", text(confirm, R.id.common_order_address_tv));
        submit(confirm);
    }

    @Test
    public void addressListAddsDeletesAndPicks() {
        StoreConfirmOrderActivity confirm = buy(openStore(), 0);
        click(confirm, R.id.ll_confirm_order_address);
        StoreAddressListActivity list = follow(confirm, StoreAddressListActivity.class);
        rows(list, R.id.lv_address, 1);
        click(list, R.id.rl_add_address);
        StoreAddressEditActivity edit = follow(list, StoreAddressEditActivity.class);
        type(edit, R.id.et_address_name, "李雷");
        type(edit, R.id.et_address_phone, "13900139000");
        pickArea(edit, 1);
        type(edit, R.id.et_address_detail, "建国路8号");
        click(edit, R.id.btn_address_save);
        waitForToast("保存成功");
        // Saving from the list sets result code 1000, which the list reacts to by reloading.
        assertEquals(1000, shadowOf(edit).getResultCode());
        back(list, edit);

        ListView rows = rows(list, R.id.lv_address, 2);
        // Row 0 is the default address, so deleting it leaves the new one as the only row.
        rows.getChildAt(0).findViewById(R.id.address_info_item_delete_iv).performClick();
        waitForToast("删除成功");
        waitUntil(() -> "李雷".equals(text(rows.getChildAt(0), R.id.address_info_item_name_tv)) && rows.getChildCount() == 1);
        assertEquals("13900139000", text(rows.getChildAt(0), R.id.address_info_item_phone_tv));
        assertEquals("北京市 北京市 朝阳区建国路8号", text(rows.getChildAt(0), R.id.address_info_item_address_tv));

        // Picking a row finishes the list with the chosen AddressBean under "address", and the
        // confirm screen shows it once it gets the result.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(list.isFinishing());
        assertEquals("李雷", ((AddressBean) shadowOf(list).getResultIntent().getSerializableExtra("address")).getPaName());
        back(confirm, list);
        assertEquals("李雷", text(confirm, R.id.common_order_address_name_tv));
        assertEquals("北京市 北京市 朝阳区建国路8号", text(confirm, R.id.common_order_address_tv));
    }

    @Test
    public void addressEditorChecksEachFieldAndNeedsTheAreas() {
        StoreAddressEditActivity edit = start(StoreAddressEditActivity.class);
        click(edit, R.id.tv_address_area);  // not signed in: the server refuses the areas
        waitForToast("获取地区失败");

        launchAndSignIn();
        edit = start(StoreAddressEditActivity.class);
        click(edit, R.id.btn_address_save);
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_address_name, "李雷");
        type(edit, R.id.et_address_phone, "1390013900");
        click(edit, R.id.btn_address_save);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_address_phone, "13900139000");
        click(edit, R.id.btn_address_save);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        pickArea(edit, 0);
        assertEquals("北京市 北京市 海淀区", text(edit, R.id.tv_address_area));
        click(edit, R.id.btn_address_save);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void orderListShowsTheOrderAndItsPayButtonOpensPay() {
        // An order for two items, so its row reads two goods and 408.00 including the 10.00 fee.
        String orderNo = submit(buy(openStore(), 1)).getIntent().getStringExtra("orderNo");
        StoreOrderListActivity orders = start(StoreOrderListActivity.class);
        View row = rows(orders, R.id.lv_my_order, 1).getChildAt(0);
        assertEquals("订单号:" + orderNo, text(row, R.id.tv_order_code));
        assertEquals("未付款", text(row, R.id.tv_order_status));
        assertEquals("共2件商品  合计¥ 408.00(含运费¥ 10.00)", text(row, R.id.tv_order_money));

        row.findViewById(R.id.btn_order_pay).performClick();
        StorePayActivity pay = follow(orders, StorePayActivity.class);
        // The pay button reopens pay for the same order and amount.
        assertEquals(orderNo, pay.getIntent().getStringExtra("orderNo"));
        assertEquals("408.00", text(pay, R.id.order_pay_total_money_tv));
    }

    @Test
    public void orderListCancelsUnpaidOrdersLabelsPaidOnesAndCallsOnlyWithThePermission() {
        StoreActivity store = openStore();
        String unpaid = submit(buy(store, 0)).getIntent().getStringExtra("orderNo");
        // The second order is marked paid on the server, and the list shows it first, so row 0 is
        // the paid order and row 1 the unpaid one.
        String paid = submit(buy(store, 0)).getIntent().getStringExtra("orderNo");
        server.markPaid(paid);
        StoreOrderListActivity orders = start(StoreOrderListActivity.class);
        ListView rows = rows(orders, R.id.lv_my_order, 2);
        assertEquals("订单号:" + paid, text(rows.getChildAt(0), R.id.tv_order_code));
        assertEquals("待发货", text(rows.getChildAt(0), R.id.tv_order_status));
        // A paid order has no pay button.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.btn_order_pay).getVisibility());

        rows.getChildAt(1).findViewById(R.id.btn_order_cancle).performClick();
        waitForToast("取消成功");
        // Cancelling goes through the server; the row then shows the expired status and hides its
        // cancel button.
        waitUntil(() -> "订单失效".equals(text(rows.getChildAt(1), R.id.tv_order_status)));
        assertEquals("订单号:" + unpaid, text(rows.getChildAt(1), R.id.tv_order_code));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.btn_order_cancle).getVisibility());

        rows.getChildAt(0).findViewById(R.id.btn_order_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("4000-000-000", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_content));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // Confirming the call dialog without CALL_PHONE starts nothing.
        assertNull(shadowOf(orders).getNextStartedActivity());  // CALL_PHONE not granted
        shadowOf(orders.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        rows.getChildAt(0).findViewById(R.id.btn_order_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        Intent call = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // With the permission granted, the same steps dial the number with its dashes removed.
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void weChatPayLeftUnpaidEndsOnTheFailedPage() {
        // WeChat is not told to pay, so the entry activity reports unpaid. Both the WeChat entry
        // and the pay screen finish on the failed page.
        StorePayActivity pay = submit(buy(openStore(), 0));
        click(pay, R.id.order_pay_ensure_btn);
        WXPayEntryActivity wx = follow(pay, WXPayEntryActivity.class);
        StorePayFailedActivity failed = follow(wx, StorePayFailedActivity.class);
        assertEquals("支付失败", text(failed, R.id.tv_common_title));
        assertEquals("订单未支付", text(failed, R.id.tv_pay_result));
        assertTrue(wx.isFinishing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void onlyAPaymentBothWeChatAndTheServerKnowEndsOnTheSuccessPage() {
        StorePayActivity pay = submit(buy(openStore(), 0));
        String orderNo = pay.getIntent().getStringExtra("orderNo");
        // payNext, per its comment, makes WeChat report the next payment as made. The server still
        // has no payment, so the result is the failed page.
        WXAPIFactory.payNext();  // WeChat says paid, but the server has no payment: failed
        click(pay, R.id.order_pay_ensure_btn);
        follow(follow(pay, WXPayEntryActivity.class), StorePayFailedActivity.class);

        StorePayActivity again = start(StorePayActivity.class, pay.getIntent());
        WXAPIFactory.payNext();
        click(again, R.id.order_pay_ensure_btn);
        // Waits until the WeChat entry has been started before marking the order paid. The success
        // page appears only when both WeChat and the server report the payment.
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        server.markPaid(orderNo);  // WeChat took the money and told the server
        StorePaySuccessActivity success = follow(follow(again, WXPayEntryActivity.class), StorePaySuccessActivity.class);
        assertEquals("支付成功", text(success, R.id.tv_common_title));
        assertEquals("订单支付成功，我们会尽快为您发货", text(success, R.id.tv_pay_result));
        assertTrue(again.isFinishing());

        StoreOrderListActivity orders = start(StoreOrderListActivity.class);
        // The server's paid state also reaches the order list, which shows the order as awaiting
        // shipment.
        assertEquals("待发货", text(rows(orders, R.id.lv_my_order, 1).getChildAt(0), R.id.tv_order_status));
    }
}
