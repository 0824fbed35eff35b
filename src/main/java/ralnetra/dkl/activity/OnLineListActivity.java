/*
 * Loads the camera list for the online-viewing screen with one ActionHelp.gbbLoadOnlineData
 * request from initData and shows each camera in a grid. On success it keeps the camera list,
 * writes the connection username, hostname, port and password into preferences under this class's
 * key constants, and only then attaches the adapter. Tapping a cell opens BabyOnlineActivity with
 * the tapped camera's device id. The screen finishes itself in onStop, so each new start of it
 * issues the request again.
 */
package ralnetra.dkl.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.tgd.gbb.uikit.ui.widget.asyncimageview.CircleImageView;

import ralnetra.dkl.BlueToothUtils.PreferencesUtils;
import ralnetra.dkl.R;
import ralnetra.dkl.adapter.CommonAdapter;
import ralnetra.dkl.adapter.ViewHolder;
import ralnetra.dkl.bean.OnLineAllDataBean;
import ralnetra.dkl.bean.OnLineCameraDetailBean;
import ralnetra.dkl.fragment.StudyFragment;

import hsl.p2pipcam.activity.BabyOnlineActivity;

import java.lang.reflect.Type;
import java.util.List;

public class OnLineListActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivBack;
    private GridView gridView;
    /**
     * Stays null until the request succeeds. The grid has no adapter before then, so it has no
     * cells to click.
     */
    private List<OnLineCameraDetailBean> cameraDetailBeanList;
    private int fromType = 0;

    /**
     * Preference keys for the connection details saved in onSuccess; code that reads those details
     * must use the same keys.
     */
    public static final String ONLINE_USER_NAME = "onLineUsername";
    public static final String ONLINE_PASSWORD = "onLinePassword";
    public static final String ONLINE_HOST_NAME = "onLineHostname";
    public static final String ONLINE_PORT = "onLinePort";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_online_list;
    }

    @Override
    public void initView() {
        super.initView();
        // fromType is 0 when the intent carries no such extra.
        fromType = getIntent().getIntExtra("fromType", 0);

        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("宝贝在线");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        gridView = findViewById(R.id.gv_online);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OnLineListActivity.this, BabyOnlineActivity.class);
                // The device id is taken from the list by grid position, which lines up because
                // the adapter was built from this same list.
                intent.putExtra("fromItem", StudyFragment.fromOnline);
                intent.putExtra("onLineDeviceId", cameraDetailBeanList.get(position).getDeviceId());
                startActivity(intent);

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Each of the three error callbacks shows a differently labelled toast. None of them sets
        // an adapter, so a failed load leaves the grid empty.
        ActionHelp.gbbLoadOnlineData(activity, new ObjectCallback<OnLineAllDataBean>() {

            @Override
            public void onError(int code) {
                ToastUtil.showToast(activity, "请求服务器失败1:" + code);
            }

            @Override
            public void onError(int code, String errorMessage) {
                super.onError(code, errorMessage);
                ToastUtil.showToast(OnLineListActivity.this, "请求服务器失败2:" + code);
            }

            @Override
            public void onHttpError(int statusCode) {
                super.onHttpError(statusCode);
                ToastUtil.showToast(OnLineListActivity.this, "请求超时:" + statusCode);
            }

            @Override
            public void onSuccess(OnLineAllDataBean data) {
                Log.e("OnLineListActivity", "返回摄像头信息成功！");
                cameraDetailBeanList = data.getCameraList();
                PreferencesUtils.putString(getApplicationContext(), ONLINE_USER_NAME, data.getUsername());
                PreferencesUtils.putString(getApplicationContext(), ONLINE_HOST_NAME, data.getHostname());
                // The port is read through getProt and stored as an int, unlike the three string
                // fields.
                PreferencesUtils.putInt(getApplicationContext(), ONLINE_PORT, data.getProt());
                PreferencesUtils.putString(getApplicationContext(), ONLINE_PASSWORD, data.getPassword());
                gridView.setAdapter(new OnLineListAdapter(activity, cameraDetailBeanList));
            }

            @Override
            public Type getType() {
                return new TypeToken<OnLineAllDataBean>() {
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
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the screen is no longer visible, for example after another full-screen activity
        // opens over it, it is finished. Showing it again needs a new start, which repeats the
        // request.
        finish();
    }

    private class OnLineListAdapter extends CommonAdapter<OnLineCameraDetailBean> {
        /**
         * Nine class icons reused in a cycle: position % 9 picks the icon, so position 10 gets
         * index 1, class_2.
         */
        private int[] classImages = new int[]{R.mipmap.class_1, R.mipmap.class_2,
                R.mipmap.class_3, R.mipmap.class_4, R.mipmap.class_5,
                R.mipmap.class_6, R.mipmap.class_7, R.mipmap.class_8,
                R.mipmap.class_9};

        public OnLineListAdapter(Context context, List<OnLineCameraDetailBean> mDatas) {
            super(context, R.layout.item_grid_calss_student, mDatas);
        }

        @Override
        public void convert(ViewHolder helper, OnLineCameraDetailBean item, int position) {
            // Each cell is labelled with the camera's getCname() value and shows the cycled icon.
            helper.setText(R.id.tv_username, item.getCname());
            CircleImageView image = helper.getView(R.id.civ_head_image);
            image.setImageResource(classImages[position % 9]);
        }
    }

}
