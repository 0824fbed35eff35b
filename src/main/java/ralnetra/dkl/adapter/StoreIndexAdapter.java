/*
 * Feeds a list view with store goods: each row shows the item's image, name, a struck-through cost
 * price and a sale price. Both prices are passed with 100 through MoneyUtil.divide and formatted
 * after a yen sign. Each recycled row caches its child views once in a ViewHolder kept in the
 * view's tag. The buy button hands the row position back to the activity through ICallBack, and
 * tapping the image opens the detail activity with the row's bean.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.squareup.picasso.Picasso;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.StoreActivity;
import ralnetra.dkl.activity.StoreGoodDetailActivity;
import ralnetra.dkl.bean.StoreGoodBean;

import java.util.ArrayList;
import java.util.List;

public class StoreIndexAdapter extends BaseAdapter {

    private Context context;
    private List<StoreGoodBean> data = new ArrayList<>();
    /**
     * Receives buy taps. The constructor stores its StoreActivity.MyCallBack argument here, so
     * that type must implement ICallBack.
     */
    private ICallBack mCallback;

    public StoreIndexAdapter(Context context, List<StoreGoodBean> data, StoreActivity.MyCallBack mCallback) {
        this.context = context;
        this.mCallback = mCallback;
        // Keeps the caller's own list, replacing the empty list created at the field, so later
        // changes to that list show up here; a null list makes getCount throw.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A null convertView means there is no row to recycle: inflate the layout once and cache
        // its child views in a ViewHolder on the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_index, null);
            vh = new ViewHolder();
            vh.ivGood = convertView.findViewById(R.id.iv_store_good);
            vh.tvGoodName = convertView.findViewById(R.id.tv_store_good_name);
            vh.tvPrice = convertView.findViewById(R.id.tv_store_price);
            vh.tvSalePrice = convertView.findViewById(R.id.tv_store_sale_price);
            vh.btnBuy = convertView.findViewById(R.id.btn_buy);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Picasso.with(context).load(data.get(position).getPoImgPath()).into(vh.ivGood);
        vh.tvGoodName.setText(data.get(position).getPoName());
        vh.tvPrice.setText("¥ "+NumberUtils.getMoneyFormat(MoneyUtil.divide(data.get(position).getPoCostPrice(),100)));
        // setFlags replaces every paint flag with strike-through alone, which is why anti-aliasing
        // is switched back on in the next line.
        vh.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        vh.tvPrice.getPaint().setAntiAlias(true);//抗锯齿
        vh.tvSalePrice.setText("¥ "+NumberUtils.getMoneyFormat(MoneyUtil.divide(data.get(position).getPoPrice(),100)));

        // Listeners are set again on each bind because a recycled row may have shown another
        // position, and each listener captures the current one.
        vh.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.buy(position);

            }
        });
        vh.ivGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, StoreGoodDetailActivity.class);
                // The tapped bean is sent to the detail activity under the key "good".
                intent.putExtra("good",data.get(position));
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivGood;
        TextView tvGoodName, tvPrice, tvSalePrice;
        Button btnBuy;
    }

    public interface ICallBack {
        public void buy(int position);
    }
}
