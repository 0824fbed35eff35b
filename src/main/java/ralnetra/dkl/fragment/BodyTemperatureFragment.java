/*
 * Temperature page: initView binds the current-reading and history views, and loadData asks the
 * server for the readings, filling the header from the newest entry and the list from all of them.
 * The callback writes into the fields set in initView, so binding must happen before the response
 * arrives. Error code 301 opens the login screen, other codes show a request-error toast, and HTTP
 * failures show a timeout toast after the base handling.
 */
package ralnetra.dkl.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.adapter.CommonAdapter;
import ralnetra.dkl.adapter.ViewHolder;
import ralnetra.dkl.bean.TemperatureHistoryBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 体温: the latest reading and the week's readings (oldest first, as the server sends them).
 */
public class BodyTemperatureFragment extends HealthBaseFragment {

    private TextView tvTemperature, tvTime;

    private ListView lvHistory;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_body_temperature;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        tvTemperature = parentView.findViewById(R.id.tv_temperature);
        tvTime = parentView.findViewById(R.id.tv_temperature_time);
        lvHistory = parentView.findViewById(R.id.lv_temperature_history);
    }

    @Override
    public void loadData() {
        ActionHelp.getTemperatureInfo(getActivity(), new ObjectCallback<List<TemperatureHistoryBean>>() {
            @Override
            public void onError(int code) {
                if (code == 301) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    ToastUtil.showToast(getActivity(), "请求错误");
                }
            }

            @Override
            public void onSuccess(List<TemperatureHistoryBean> response) {
                // An empty list shows placeholders but still reaches setAdapter below, so rows
                // from an earlier load are cleared.
                if (response.isEmpty()) {
                    tvTemperature.setText("--");
                    tvTime.setText("暂无体温数据");
                } else {
                    // The last element is the newest; with three readings the third fills the
                    // header.
                    TemperatureHistoryBean latest = response.get(response.size() - 1);
                    tvTemperature.setText(latest.getTemperature() + "℃");
                    tvTime.setText(latest.getCreatedOn());
                }
                // Rows keep the server order, each showing time and value with the ℃ suffix.
                lvHistory.setAdapter(new CommonAdapter<TemperatureHistoryBean>(getActivity(),
                        R.layout.item_temperature_history, response) {
                    @Override
                    public void convert(ViewHolder helper, TemperatureHistoryBean item, int position) {
                        helper.setText(R.id.tv_history_time, item.getCreatedOn());
                        helper.setText(R.id.tv_history_temperature, item.getTemperature() + "℃");
                    }
                });
            }

            @Override
            public Type getType() {
                // Gson needs the full generic list type, which a class literal cannot carry
                // because of erasure.
                return new TypeToken<List<TemperatureHistoryBean>>(){}.getType();
            }

            @Override
            public void onHttpError(int statusCode) {
                // Base handling runs first, then the timeout toast.
                super.onHttpError(statusCode);
                ToastUtil.showToast(getActivity(), "请求超时");
            }
        });
    }
}
