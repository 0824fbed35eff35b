/*
 * Binds a list of orders to rows showing the order number, goods name, image, quantity,
 * struck-through cost price, sale price and a total line that adds postage. The order status code
 * picks the status label and whether the cancel and pay buttons show. Button taps go back to the
 * owning activity through ICallBack: call takes no position, while cancel and pay pass the row
 * position. Rows are recycled through a ViewHolder stored in the view tag, so each bind sets again
 * every field it fills.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.utils.MoneyUtil;
import com.classic.core.utils.NumberUtils;
import com.classic.core.utils.StringUtil;
import com.squareup.picasso.Picasso;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.StoreOrderListActivity;
import ralnetra.dkl.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean> orders = new ArrayList<>();
    /**
     * Holds the StoreOrderListActivity.MyCallBack given to the constructor, so that type must
     * implement ICallBack.
     */
    private ICallBack mCallback;

    public StoreOrderAdapter(Context context, List<OrderBean> orders, StoreOrderListActivity.MyCallBack mCallback) {
        this.context = context;
        // Shares the caller's list rather than copying it; a null list makes getCount throw.
        this.orders = orders;
        this.mCallback = mCallback;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Inflate and look up child views only when there is no view to recycle; otherwise reuse
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, null);
            vh = new ViewHolder();
            vh.tvOrderCode = convertView.findViewById(R.id.tv_order_code);
            vh.tvGoodName = convertView.findViewById(R.id.tv_confirm_order_goodname);
            vh.tvOrderStatus = convertView.findViewById(R.id.tv_order_status);
            vh.tvPrice = convertView.findViewById(R.id.tv_comfirm_order_price_old);
            vh.tvSalePrice = convertView.findViewById(R.id.tv_comfirm_order_price);
            vh.tvNum = convertView.findViewById(R.id.tv_num);
            vh.tvMoney = convertView.findViewById(R.id.tv_order_money);
            vh.ivGoodImg = convertView.findViewById(R.id.iv_comfirm_order_good);
            vh.btnCall = convertView.findViewById(R.id.btn_order_call);
            vh.btnCancle = convertView.findViewById(R.id.btn_order_cancle);
            vh.btnPay = convertView.findViewById(R.id.btn_order_pay);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The quantity is read once here for the total computed below.
        int num = orders.get(position).getOdnum();

        // When StringUtil.isEmpty reports the path as empty, the bundled default logo is loaded
        // instead, so a recycled row's old picture is replaced either way.
        if (!StringUtil.isEmpty(orders.get(position).getOdImgPath())) {
            Picasso.with(context).load(orders.get(position).getOdImgPath()).into(vh.ivGoodImg);
        } else {
            Picasso.with(context).load(R.mipmap.logo_def).into(vh.ivGoodImg);
        }


        vh.tvOrderCode.setText("订单号:" + orders.get(position).getOrderNo());
        vh.tvGoodName.setText(orders.get(position).getOdGoodName());
        vh.tvNum.setText("x " + orders.get(position).getOdnum());
        vh.tvPrice.setText("¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(orders.get(position).getOdCostPrice(), 100)));
        // setFlags leaves strike-through as the only paint flag, so anti-aliasing has to be turned
        // on again right after.
        vh.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        vh.tvPrice.getPaint().setAntiAlias(true);//抗锯齿

        vh.tvSalePrice.setText("¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(orders.get(position).getOdGoodPrice(), 100)));
        // The total is the sale price times the quantity plus postage, added as integers before a
        // single divide by 100. For example, price 1500, quantity 2 and postage 800 give 3800
        // before scaling, with the postage scaled the same way inside the brackets.
        vh.tvMoney.setText("共" + orders.get(position).getOdnum() + "件商品  合计¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(orders.get(position).getOdGoodPrice() * num + orders.get(position).getOdPostage(), 100))
                + "(含运费¥ " + NumberUtils.getMoneyFormat(MoneyUtil.divide(orders.get(position).getOdPostage(), 100)) + ")");
        // Status 1 (unpaid) is the only case that shows cancel and pay. Status 2 (awaiting
        // shipment), 3 (awaiting receipt), 4 (completed) and 5 (expired) hide both buttons. Each
        // case sets both buttons because the row may have been recycled from one with another
        // status.
        switch (orders.get(position).getOrder_status()
                ) {
            case 1:
                vh.tvOrderStatus.setText("未付款");
                vh.btnCancle.setVisibility(View.VISIBLE);
                vh.btnPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                vh.tvOrderStatus.setText("待发货");
                vh.btnCancle.setVisibility(View.GONE);
                vh.btnPay.setVisibility(View.GONE);
                break;
            case 3:
                vh.tvOrderStatus.setText("待收货");
                vh.btnCancle.setVisibility(View.GONE);
                vh.btnPay.setVisibility(View.GONE);
                break;
            case 4:
                vh.tvOrderStatus.setText("已完成");
                vh.btnCancle.setVisibility(View.GONE);
                vh.btnPay.setVisibility(View.GONE);
                break;
            case 5:
                vh.tvOrderStatus.setText("订单失效");
                vh.btnCancle.setVisibility(View.GONE);
                vh.btnPay.setVisibility(View.GONE);
                break;
        }
        // Call passes no position, so the activity is not told which order was tapped.
        vh.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.call();
            }
        });
        // Cancel reports the row position through del.
        vh.btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.del(position);

            }
        });
        vh.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.pay(position);

            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tvOrderCode;
        private TextView tvGoodName;
        private TextView tvNum;
        private TextView tvOrderStatus, tvPrice, tvSalePrice, tvMoney;
        private ImageView ivGoodImg;
        private Button btnCall, btnCancle, btnPay;

    }

    /**
     * Positions passed to these methods are indexes into the list given to the constructor.
     */
    public interface ICallBack {
        void pay(int position);

        void del(int position);

        void call();

    }
}
