/*
 * A heart-rate screen with swipe-to-refresh that follows the same request cycle as the body weight
 * screen: views are bound, then a GET to Const.BOBYWEIGHTDATA is made and its reply is delivered
 * as a BabyWeightBean. Status 200 reads the reply's content, 1000 opens LoginActivity and closes
 * the host activity, and any other code shows the reply's message. The first load and every pull
 * both call requestBobyxinlvData, and each callback path past the detached-fragment check turns
 * the spinner off.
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
import ralnetra.dkl.bean.BabyWeightBean;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;

public class HeartRateFragment extends BaseFragment {

    /**
     * Package-private, unlike the other view field; it is bound in initContentViews.
     */
    TextView tv_xinlv;
    private SwipeRefreshLayout swipe_xinlv_container;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_heartrate, container, false);

    }

    /**
     * @see android.support.v4.app.Fragment#onViewCreated(View, Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Binding must come first, because the callbacks touch swipe_xinlv_container as soon as a
        // reply arrives.
        initContentViews(view);
        initContents();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化页面view
     */
    private void initContentViews(View view) {
        tv_xinlv = view.findViewById(R.id.tv_xinlv);
        swipe_xinlv_container = view.findViewById(R.id.swipe_xinlv_container);
        swipe_xinlv_container.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        swipe_xinlv_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off again in both onError and onResponse.
                swipe_xinlv_container.setRefreshing(true);
                requestBobyxinlvData();
            }
        });

    }


    /**
     * 初始化页面数据
     */
    private void initContents() {

        requestBobyxinlvData();
    }


    private void requestBobyxinlvData() {
        new OkHttpRequest.Builder().url(Const.BOBYWEIGHTDATA)
                .get(new MyResultCallback<BabyWeightBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        // Returning early when detached avoids a null context for the toasts
                        // below, but it also skips stopping the spinner.
                        if (getActivity() == null) {
                            return;
                        }
                        if (NetUtils.isConnected(getActivity())) {
                            // A dash is shown when the device is online, meaning the request
                            // itself failed; when offline, the user gets a prompt to check network
                            // settings.
                            Toast.makeText(getActivity(), "--", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                        swipe_xinlv_container.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(BabyWeightBean result) {
                        if (getActivity() == null) {
                            return;
                        }
                        Log.e("hhhhh", "hhhh");

                        if(result.getCode() == 200){
                            try {
                                result.getContent();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(result.getCode() == 1000){
                            // code 1000: send the user back to login
                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                            // getActivity() was checked non-null at the top of onResponse, so
                            // finish() has a host activity to act on.
                            getActivity().finish();
                        }
                        else{
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        // Reached after each branch above, so a pull always ends with the spinner
                        // cleared once a reply is handled.
                        swipe_xinlv_container.setRefreshing(false);

                    }

                });
    }


    /**
     * Inner, non-static abstract class whose overrides only call ResultCallback's versions. It
     * keeps a reference to this fragment, and subclasses supply onError and onResponse.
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
