/*
 * Shows the delivery addresses fetched from the server. The user can tap one to return it to the
 * caller, open the edit screen to add one, or delete one through the adapter's callback. initView
 * wires the views and starts initAddress, and each successful fetch replaces the list and builds a
 * fresh adapter. A row tap returns the chosen AddressBean with result code 1000. The screen
 * reloads when the edit screen returns that same code for request 1.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;

import ralnetra.dkl.R;
import ralnetra.dkl.adapter.StoreAddressAdapter;
import ralnetra.dkl.bean.AddressBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreAddressListActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    private RelativeLayout rlAddAddress;
    private ListView lvAddress;
    /**
     * Replaced wholesale by each successful fetch. Row clicks and deletes index into it by adapter
     * position, so it must stay the same list the current adapter was built from.
     */
    private List<AddressBean> addresses = new ArrayList<>();
    private StoreAddressAdapter adapter;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView() {

        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("收货地址");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        lvAddress = findViewById(R.id.lv_address);
        rlAddAddress = findViewById(R.id.rl_add_address);
        rlAddAddress.setOnClickListener(this);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Position indexes addresses directly. StoreConfirmOrderActivity reads this
                // "address" extra when it gets result code 1000 for request 2.
                intent.putExtra("address",addresses.get(position));
                setResult(1000,intent);
                finish();
            }
        });
        initAddress();
    }

    private void initAddress() {
        ActionHelp.gbbStoreAddressList(activity, new ObjectCallback<List<AddressBean>>() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onSuccess(List<AddressBean> addressBeen) {
                addresses = addressBeen;
                // A new adapter is built on every fetch instead of updating the old one, so the
                // adapter and addresses always share the same list.
                adapter = new StoreAddressAdapter(activity,addresses,new MyCallBack());
                lvAddress.setAdapter(adapter);
            }

            @Override
            public Type getType() {
                return new TypeToken<List<AddressBean>>(){}.getType();
            }
        });
    }

    @Override
    public void viewClick(View view) {
        super.viewClick(view);
        switch (view.getId()) {
            case R.id.rl_add_address:
                Intent intent = new Intent(activity, StoreAddressEditActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    private void delAddress(int position) {
        // The position is turned into the address's paid id when the delete starts, so the list
        // must not be replaced between the tap and this call.
        ActionHelp.gbbStoreDelAddress(activity, addresses.get(position).getPaid(), new ObjectCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showToast(activity,"删除成功");
                // Refetches instead of removing the row locally, so the list and adapter positions
                // match the server after the delete.
                initAddress();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 for request 1 triggers a reload. Backing out of the edit screen
        // leaves the list as it was.
        if (resultCode == 1000) {
            if (requestCode == 1) {
                initAddress();
            }
        }
    }

    /**
     * Receives row-level delete taps from StoreAddressAdapter and forwards the row position to
     * delAddress.
     */
    public class MyCallBack implements StoreAddressAdapter.ICallBack {

        @Override
        public void del(int position) {
            delAddress(position);
        }
    }
}
