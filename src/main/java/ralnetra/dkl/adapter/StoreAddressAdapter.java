/*
 * Binds store shipping addresses into rows of name, phone and full address, where the full address
 * is the local area string followed by the street address. Rows reuse convertView with a
 * ViewHolder kept in its tag. Tapping a row's delete icon reports that row's position through
 * ICallBack, and the adapter itself changes no data.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.StoreAddressListActivity;
import ralnetra.dkl.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商城地址列表
 */

public class StoreAddressAdapter extends BaseAdapter{
    private List<AddressBean> addresses = new ArrayList<>();
    private Context context;
    private ICallBack mCallBack;
    class ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        private ImageView ivDel;
    }
    /**
     * The MyCallBack argument is stored as an ICallBack, so it must implement that interface; the
     * passed list replaces the field's initial empty list.
     */
    public StoreAddressAdapter(Context context, List<AddressBean> addresses, StoreAddressListActivity.MyCallBack mCallBack) {
        this.context = context;
        this.addresses = addresses;
        this.mCallBack=mCallBack;
    }
    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_address_list,null);
            vh=new ViewHolder();
            vh.tvName=convertView.findViewById(R.id.address_info_item_name_tv);
            vh.tvPhone=convertView.findViewById(R.id.address_info_item_phone_tv);
            vh.tvAddress=convertView.findViewById(R.id.address_info_item_address_tv);
            vh.ivDel=convertView.findViewById(R.id.address_info_item_delete_iv);
            convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }
        vh.tvName.setText(addresses.get(position).getPaName());
        vh.tvPhone.setText(addresses.get(position).getPaPhone());
        // Area and street are joined with no separator, e.g. area X and street Y display as XY.
        vh.tvAddress.setText(addresses.get(position).getPaLocalArea() + addresses.get(position).getPaAddress());
        // Re-attached on every bind so a recycled row reports its current position, not the one it
        // was first inflated for.
        vh.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.del(position);
            }
        });
        return convertView;
    }
    public interface ICallBack{
        void del(int position);
    }
}
