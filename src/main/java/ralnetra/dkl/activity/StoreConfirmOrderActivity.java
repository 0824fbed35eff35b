/*
 * Confirms an order for a single store good. It reads the good and quantity from the launching
 * Intent, shows the price, postage and totals, and settles a delivery address before submitting.
 * getAddress takes the first address the server returns, or none, and initAddress switches between
 * the address panel and the add-address prompt. Changed addresses come back through
 * onActivityResult: request 1 refetches the list, and request 2 uses the AddressBean returned by
 * the list screen. When the order is submitted, the screen opens StorePayActivity with the order
 * number and the total as an integer amount, then closes.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.MoneyUtil;
import com.classic.core.utils.NumberUtils;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.AddressBean;
import ralnetra.dkl.bean.ConfirmBean;
import ralnetra.dkl.bean.StoreGoodBean;

import java.lang.reflect.Type;
import java.util.List;

public class StoreConfirmOrderActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvAddress;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvGoodName;
    private TextView tvGoodPrice;
    private TextView tvGoodNum;
    private TextView tvSumMoney;
    private TextView tvCuerrentMoney;
    private ImageView ivGood;
    private TextView tvFee;
    private TextView tvCount;
    private EditText etRemark;
    private Button btnComfirm;
    /**
     * Holds only a placeholder until initData replaces it with the "good" extra. initText reads
     * it, so the extra must be present.
     */
    private StoreGoodBean good = new StoreGoodBean();
    /**
     * Defaults to 1 when the launching Intent has no "count" extra.
     */
    private int count;
    private AddressBean address;
    private LinearLayout llAddAddress;
    private LinearLayout llAddressInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comfirm_order;
    }

    @Override
    public void initData() {
        super.initData();
        good = (StoreGoodBean) getIntent().getSerializableExtra("good");
        count = getIntent().getIntExtra("count",1);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("提交订单");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvAddress = findViewById(R.id.common_order_address_tv);
        tvAddressName = findViewById(R.id.common_order_address_name_tv);
        tvAddressPhone = findViewById(R.id.common_order_address_phone_tv);
        tvGoodName = findViewById(R.id.tv_confirm_order_goodname);
        tvGoodPrice = findViewById(R.id.tv_comfirm_order_price);
        tvGoodNum = findViewById(R.id.tv_comfirm_order_num);
        tvSumMoney = findViewById(R.id.tv_comfirm_order_total_money);
        tvCuerrentMoney = findViewById(R.id.tv_comfirm_order_current_money);
        tvFee = findViewById(R.id.tv_fee);
        tvCount = findViewById(R.id.tv_total_count);
        ivGood = findViewById(R.id.iv_comfirm_order_good);
        etRemark = findViewById(R.id.et_remark);
        btnComfirm = findViewById(R.id.btn_comfirm);
        btnComfirm.setOnClickListener(this);
        llAddAddress = findViewById(R.id.ll_add_address);
        llAddAddress.setOnClickListener(this);
        llAddressInfo = findViewById(R.id.ll_confirm_order_address);
        llAddressInfo.setOnClickListener(this);
        initText();
        getAddress();
    }


    private void getAddress() {
        ActionHelp.gbbStoreAddressList(activity, new ObjectCallback<List<AddressBean>>() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onSuccess(List<AddressBean> addressBeen) {
                // The first server entry becomes the default address. An empty list clears any
                // address picked earlier, which brings back the add-address prompt.
                if (addressBeen.size() > 0) {
                   address = addressBeen.get(0);
                } else {
                    address = null;
                }
                initAddress();
            }

            @Override
            public Type getType() {
                return new TypeToken<List<AddressBean>>(){}.getType();
            }
        });
    }

    private void initAddress() {
        if (address != null) {
            llAddressInfo.setVisibility(View.VISIBLE);
            llAddAddress.setVisibility(View.GONE);
            tvAddressName.setText(address.getPaName());
            tvAddressPhone.setText(address.getPaPhone());
            // Area and street are joined with no separator.
            tvAddress.setText(address.getPaLocalArea() + address.getPaAddress());
        } else {
            llAddressInfo.setVisibility(View.GONE);
            llAddAddress.setVisibility(View.VISIBLE);
        }
    }

    private void initText() {
        Picasso.with(activity).load(good.getPoImgPath()).into(ivGood);
        tvGoodName.setText(good.getPoName());
        // Amounts are integers divided by 100 for display, so a poPrice of 1999 is shown from
        // 19.99.
        tvGoodPrice.setText("¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(good.getPoPrice(), 100)));
        tvGoodNum.setText("x " + count);
        // Postage is added once, not per item. For example, price 1999 × count 2 + postage 500 =
        // 4498, shown from 44.98.
        tvSumMoney.setText("合计:¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(good.getPoPrice() * count + good.getPoPostage(), 100)));
        // Same total as the line above. Both must change together if the formula changes.
        tvCuerrentMoney.setText("¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(good.getPoPrice() * count + good.getPoPostage(), 100)));
        tvCount.setText("共" + count + "件商品");
        tvFee.setText("¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(good.getPoPostage(), 100)));
    }

    @Override
    public void viewClick(View view) {
        super.viewClick(view);
        switch (view.getId()) {
            case R.id.ll_confirm_order_address:
                Intent intent = new Intent(activity, StoreAddressListActivity.class);
                startActivityForResult(intent,2);
                break;
            case R.id.ll_add_address:
                Intent intent1 = new Intent(activity, StoreAddressEditActivity.class);
                // Only the add-address path passes fromType 1. The list path opens
                // StoreAddressListActivity without it.
                intent1.putExtra("fromType",1);
                startActivityForResult(intent1,1);
                break;
            case R.id.btn_comfirm:
                // submitOrder reads address.getPaid(), so it runs only when an address is set.
                if (address != null) {
                    submitOrder();
                } else {
                    ToastUtil.showToast(activity,"请添加收货地址");
                }
                break;
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    private void submitOrder() {
        // The remark is sent exactly as typed and may be empty.
        ActionHelp.gbbStoreSubmitOrder(activity, good.getPoid(), count, etRemark.getText().toString(), address.getPaid(), new ObjectCallback<ConfirmBean>() {
            @Override
            public void onSuccess(ConfirmBean s) {
                Intent intent = new Intent(activity, StorePayActivity.class);
                intent.putExtra("orderNo",s.getOrderNo());
                // The amount is recomputed here with the same formula as initText instead of taken
                // from ConfirmBean. It is put as an int, which StorePayActivity reads with
                // getIntExtra.
                intent.putExtra("money",good.getPoPrice() * count + good.getPoPostage());
                startActivity(intent);
                // Finishing here means pressing back on the payment screen does not return to this
                // confirmation.
                finish();
            }

            @Override
            public void onError(int i) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ConfirmBean>(){}.getType();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens use result code 1000 to signal a change. Any other result leaves the
        // current address alone.
        if (resultCode == 1000) {
            if (requestCode == 1) {
                getAddress();
            } else if (requestCode == 2) {
                // Assumes data carries the "address" extra whenever the list screen returns code
                // 1000, as its row click does.
                address = (AddressBean) data.getSerializableExtra("address");
                initAddress();
            }
        }
    }
}
