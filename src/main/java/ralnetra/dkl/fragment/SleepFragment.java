/*
 * Fetches sleep figures with a GET request and shows bedtime, wake time, deep sleep and light
 * sleep in four text views inside a swipe-to-refresh layout. Both loadData and the pull-down
 * listener call requestSleepData, whose callback writes into the view fields bound in
 * onViewCreated. Code 200 fills the views, code 1000 opens LoginActivity and finishes the host
 * activity, and any other code shows the server message. Both callback paths stop the spinner,
 * unless the fragment no longer has an activity.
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
import ralnetra.dkl.bean.SleepBean;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;

public class SleepFragment extends HealthBaseFragment {

    private TextView toSleep;//入睡时间
    private TextView wake_up_sleep;//苏醒时间
    private TextView fastsleep;//深睡时长
    private TextView shallowsleep;//浅睡时长
    private SwipeRefreshLayout mSleepRefreshLayout;//下拉刷新

    /**
     * Names the same layout that onCreateView inflates, so both must change together.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_sleep;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_sleep, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound here; the pager's loadData sends the request when the page is shown.
        initContentViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The callbacks write into these fields, so they must be bound before any response arrives.
     */
    private void initContentViews(View view){

        toSleep = view.findViewById(R.id.tv_tosleep);
        wake_up_sleep = view.findViewById(R.id.wake_up_sleep);
        fastsleep = view.findViewById(R.id.tv_fastsleep);
        shallowsleep = view.findViewById(R.id.tv_shallow);

        mSleepRefreshLayout = view.findViewById(R.id.swipe_sleep_container);
        // The spinner cycles through these four colours while refreshing.
        mSleepRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        mSleepRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner visible for the whole request. It is cleared at the end of
                // onResponse or onError.
                mSleepRefreshLayout.setRefreshing(true);
                requestSleepData();
            }
        });

    }

    @Override
    public void loadData(){

        // HealthBaseFragment runs this when the page is shown; a pull-down asks again.
        requestSleepData();
    }

    private void requestSleepData() {
        String url = Const.SLEEPDATA;
        new OkHttpRequest.Builder()
                .url(url)//请求的网络链接
                .get(new MyResultCallback<SleepBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        // A detached fragment has no activity to build a Toast or start
                        // LoginActivity, so the error is only logged.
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
                        mSleepRefreshLayout.setRefreshing(false);
                    }
                    @Override
                    public void onResponse(SleepBean result) {
                        // Returning here skips every view update, including stopping the spinner,
                        // because the fragment has no host activity.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.e("eeee","eeeee");
                        if(result.getCode() == 200){
                            // Any exception from getContent or a getter is caught and shows a
                            // data-error toast without logging. Views set before the failing line
                            // keep their new text.
                            try {
                                toSleep.setText("入睡时间:"+result.getContent().getToSleep());
                                wake_up_sleep.setText("苏醒时间:"+result.getContent().getWakeUp());
                                // The empty-string prefix turns whatever the getter returns into a
                                // String, so a null value shows as "null".
                                fastsleep.setText(""+result.getContent().getFastSleepStr());
                                shallowsleep.setText(""+result.getContent().getShallowSleep());
                            }catch (Exception e){
                                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                            }

                        }else if(result.getCode() == 1000){
                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                            // Finishing the host activity removes this screen from the back stack
                            // behind LoginActivity.
                            getActivity().finish();
                        }else{
                            // Any code other than 200 or 1000 shows the server's own message.
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        //停止刷新调度
                        mSleepRefreshLayout.setRefreshing(false);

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
