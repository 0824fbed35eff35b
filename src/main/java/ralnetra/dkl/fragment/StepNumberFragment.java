/*
 * Step page: initView binds three text views, and loadData fetches one SportInfo and writes
 * today's steps, the target and the completion percentage into them. Error code 301 opens the
 * login screen, other codes show a request-error toast, and HTTP failures show a timeout toast
 * after the base handling.
 */
package ralnetra.dkl.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.bean.SportInfo;

import java.lang.reflect.Type;

/**
 * 运动: today's steps against the target, from the server.
 */
public class StepNumberFragment extends HealthBaseFragment {

    private TextView tvStep, tvTarget, tvFinish;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_step_number;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        tvStep = parentView.findViewById(R.id.tv_step_number);
        tvTarget = parentView.findViewById(R.id.tv_step_target);
        tvFinish = parentView.findViewById(R.id.tv_step_finish);
    }

    @Override
    public void loadData() {
        ActionHelp.getSportInfo(getActivity(), new ObjectCallback<SportInfo>() {
            @Override
            public void onError(int code) {
                if (code == 301) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    ToastUtil.showToast(getActivity(), "请求错误");
                }
            }

            @Override
            public void onSuccess(SportInfo response) {
                // Values are shown as received; the percentage is not computed here from steps and
                // target.
                tvStep.setText(response.getSportStep() + "步");
                tvTarget.setText("运动目标:" + response.getSObject() + "步");
                tvFinish.setText("已完成:" + response.getFinishValue() + "%");
            }

            @Override
            public Type getType() {
                // Tells the callback to parse the body as a single SportInfo object.
                return new TypeToken<SportInfo>(){}.getType();
            }

            @Override
            public void onHttpError(int statusCode) {
                super.onHttpError(statusCode);
                ToastUtil.showToast(getActivity(), "请求超时");
            }
        });
    }
}
