/*
 * Shows one store good passed in as a serializable "good" extra: its name, price, postage, sales
 * count, main image and a detail image. The buy button opens a GoodsPropPopView built from the
 * same good. Prices and postage are integers shown after dividing by 100.
 */
package ralnetra.dkl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.MoneyUtil;
import com.classic.core.utils.NumberUtils;
import com.squareup.picasso.Picasso;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.StoreGoodBean;
import ralnetra.dkl.customerview.GoodsPropPopView;

public class StoreGoodDetailActivity extends BaseActivity {
    private StoreGoodBean good;
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvFee;
    private TextView tvSaleNum;
    private ImageView ivDetail;
    private ImageView ivGood;
    private Button btnBuy;
    private GoodsPropPopView popView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_good_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // Required: initText dereferences good without a null check.
        good = (StoreGoodBean) getIntent().getSerializableExtra("good");
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("商品详情");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        tvName = findViewById(R.id.tv_good_detail_name);
        tvPrice = findViewById(R.id.tv_good_detail_price);
        tvFee = findViewById(R.id.tv_good_detail_fee);
        tvSaleNum = findViewById(R.id.tv_good_detail_salenum);
        ivDetail = findViewById(R.id.iv_good_detail);
        ivGood = findViewById(R.id.iv_good_detail_goodimg);
        btnBuy = findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);
        initText();
    }

    private void initText() {
        tvName.setText(good.getPoName());
        // For example, a poPrice of 1999 is divided by 100 to 19.99 before formatting.
        tvPrice.setText("¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(good.getPoPrice(), 100)));
        Picasso.with(activity).load(good.getPoImgPath()).into(ivGood);
        // The poRemark field is used as the URL of the detail image, not as text.
        Picasso.with(activity).load(good.getPoRemark()).into(ivDetail);
        tvSaleNum.setText("销量:" + good.getPoSales() + "件");
        // Postage goes through the same divide-by-100 conversion as the price.
        tvFee.setText("运费:" + NumberUtils.getMoneyFormat(MoneyUtil.divide(good.getPoPostage(), 100)) + "元");
    }

    @Override
    public void viewClick(View view) {
        super.viewClick(view);
        switch (view.getId()) {
            case R.id.btn_buy:
                // A new popup is built on each tap, holding this screen's good.
                popView = new GoodsPropPopView(activity,good);
                popView.show();
                break;
            case R.id.iv_common_back:
                finish();
                break;
        }
    }
}
