/*
 * Shows the store's goods in a grid and opens a property popup when the user buys an item.
 * initView calls initGoods, which requests the list with argument 0. A non-empty reply is kept in
 * goods and handed to a StoreIndexAdapter along with a MyCallBack. The adapter reports a buy by
 * position, and MyCallBack looks that position up in the same goods list to open a
 * GoodsPropPopView.
 */
package ralnetra.dkl.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.tgd.gbb.uikit.ui.widget.MyGridView;

import ralnetra.dkl.R;
import ralnetra.dkl.adapter.StoreIndexAdapter;
import ralnetra.dkl.bean.StoreGoodBean;
import ralnetra.dkl.customerview.GoodsPropPopView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private MyGridView gvGoods;
    private StoreIndexAdapter adapter;

    private GoodsPropPopView popView;
    /**
     * The adapter and MyCallBack share this list; adapter positions index into it, so it must stay
     * the list the adapter was built with.
     */
    private List<StoreGoodBean> goods = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_store_index;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("伴小宝商城");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        gvGoods = findViewById(R.id.gv_goods);

        initGoods();

    }

    private void initGoods() {
        ActionHelp.gbbStoreGoodsList(activity, 0, new ObjectCallback<List<StoreGoodBean>>() {
            @Override
            public void onSuccess(List<StoreGoodBean> response) {
                Log.e("data",response.toString());
                // An empty reply, like an error, leaves the grid without an adapter, so nothing is
                // shown.
                if(response.size()>0){
                    goods = response;
                    adapter = new StoreIndexAdapter(activity, goods, new MyCallBack());
                    gvGoods.setAdapter(adapter);
                }
            }

            @Override
            public void onError(int code) {

            }

            @Override
            public Type getType() {
                return new TypeToken<List<StoreGoodBean>>() {
                }.getType();
            }
        });
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    /**
     * A non-static inner class so it can reach activity and goods. Each buy builds a new popup and
     * replaces the one held in popView.
     */
    public class MyCallBack implements StoreIndexAdapter.ICallBack {
        @Override
        public void buy(int position) {
            popView = new GoodsPropPopView(activity, goods.get(position));
            popView.show();
        }
    }

}
