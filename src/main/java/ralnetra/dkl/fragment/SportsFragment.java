/*
 * Fetches exercise figures with a GET request and shows step count, step goal, completion
 * percentage, a range and an energy value in text views inside a swipe-to-refresh layout.
 * onViewCreated binds the views and then sends the first request at once, and a pull-down sends it
 * again. The callback fills the views on code 200, opens LoginActivity and finishes the host
 * activity on code 1000, and shows the server message for any other code. Both callback paths stop
 * the spinner, unless the fragment no longer has an activity.
 */
package ralnetra.dkl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.SportsResult;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;

/**
 * Extends BaseFragment rather than HealthBaseFragment, so loading starts from onViewCreated and
 * not from a loadData hook.
 */
public class SportsFragment extends BaseFragment {
    private SwipeRefreshLayout mSportsRefreshLayout;


    private TextView tv_sobject;//目标值
    private TextView tv_sportStep;//步数
    private TextView tv_finishValue;//百分比
    private TextView tv_SRange;//区间
    private TextView tv_takeEnergy;//能量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_sports, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come before initContents because its request callback writes into these
        // view fields.
        initContentViews(view);
        initContents();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initContentViews(View view){
        mSportsRefreshLayout = view.findViewById(R.id.swipe_sports_container);
        tv_sobject = view.findViewById(R.id.tv_sobject);
        tv_sportStep = view.findViewById(R.id.tv_sportStep);
        tv_finishValue = view.findViewById(R.id.tv_finishValue);
        tv_SRange = view.findViewById(R.id.tv_SRange);
        tv_takeEnergy = view.findViewById(R.id.tv_takeEnergy);

        // The spinner cycles through these four colours while refreshing.
        mSportsRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        mSportsRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner visible for the whole request. It is cleared at the end of
                // onResponse or onError.
                mSportsRefreshLayout.setRefreshing(true);
                requestSportsData();
            }
        });

    }

    /**
     * The first load runs as soon as the view exists, without showing the spinner.
     */
    private void initContents(){
        requestSportsData();
    }

    private void requestSportsData() {
        String url = Const.SPORTDATA;
        new OkHttpRequest.Builder()
                .url(url)//请求的网络链接
                .get(new MyResultCallback<SportsResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        // A detached fragment has no activity to build a Toast, so the error is
                        // only logged.
                        if (getActivity() == null) {
                            return;
                        }
                        // A failure while the device reports a connection gets a generic toast,
                        // and otherwise the user is asked to check the network settings.
                        if(NetUtils.isConnected(getActivity())){
                            Toast.makeText(getActivity(), "--", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(), "请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                        mSportsRefreshLayout.setRefreshing(false);
                    }
                    @Override
                    public void onResponse(SportsResult sports) {
                        // Returning here skips every view update, including stopping the spinner,
                        // because the fragment has no host activity.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.e("eee","wwwww");

                        if(sports.getCode() == 200){

                            // Errors here are printed and shown as a data-error toast. Views set
                            // before the failing line keep their new text, and the rest keep their
                            // old text.
                            try {
                                // Builds labelled strings from the content, for example 8000 steps
                                // shows as "8000步" and a finish value of 75 as "已完成:75%".
                                tv_sportStep.setText(sports.getContent().getSportStep()+"步");
                                tv_sobject.setText("运动目标:"+sports.getContent().getSObject()+"步");
                                tv_finishValue.setText("已完成:"+sports.getContent().getFinishValue()+"%");
                                // toString is called on the range value, so a null range throws
                                // into the catch below.
                                tv_SRange.setText(sports.getContent().getSRange().toString());
                                tv_takeEnergy.setText(sports.getContent().getTakeEnergy());
                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                            }

                        }else if(sports.getCode() == 1000){
                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                            // Finishing the host activity removes this screen from the back stack
                            // behind LoginActivity.
                            getActivity().finish();
                        }else{
                            // Any code other than 200 or 1000 shows the server's own message.
                            Toast.makeText(getActivity(), sports.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        //停止刷新调度
                        mSportsRefreshLayout.setRefreshing(false);

                    }
                });
    }

    /**
     * Both overrides only call super, so this behaves as ResultCallback. As an inner class, each
     * instance holds a reference to the enclosing fragment.
     */
    public abstract class MyResultCallback<T> extends ResultCallback<T> {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

    }
}
