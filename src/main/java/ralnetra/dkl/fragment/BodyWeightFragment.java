/*
 * Shows a body weight reading, a BMI value and a second reading on a swipe-to-refresh screen.
 * Views are bound in initContentViews before the first GET to Const.BOBYWEIGHTDATA, whose reply
 * arrives as a BabyWeightBean in a callback that writes the text views. A status code of 200 fills
 * the views, 1000 opens LoginActivity and closes the host activity, and any other code shows the
 * reply's message. The first load and every pull gesture both go through requestBobyWeightData,
 * and each callback path past the detached-fragment check clears the refresh spinner.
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

import java.text.DecimalFormat;

public class BodyWeightFragment extends BaseFragment {


    private TextView tv_weight;
    private TextView tv_bmi;
    private TextView tv_zhifang;
    private SwipeRefreshLayout swipe_weight_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_bodyweight, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Views must be bound before the first request starts, because the callbacks write to
        // tv_weight, tv_bmi and swipe_weight_container.
        initContentViews(view);
        initContents();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initContentViews(View view) {
        tv_weight = view.findViewById(R.id.tv_weight);
        tv_bmi = view.findViewById(R.id.tv_bmi);
        tv_zhifang = view.findViewById(R.id.tv_zhifang);
        swipe_weight_container = view.findViewById(R.id.swipe_weight_container);
        swipe_weight_container.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        swipe_weight_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until onError or onResponse turns it off.
                swipe_weight_container.setRefreshing(true);
                requestBobyWeightData();
            }
        });
    }

    private void initContents() {
        requestBobyWeightData();
    }

    private void requestBobyWeightData() {
        new OkHttpRequest.Builder().url(Const.BOBYWEIGHTDATA)
                .get(new MyResultCallback<BabyWeightBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        // The reply may arrive after the fragment has left its activity; returning
                        // here avoids using a null context, but it also leaves the spinner state
                        // untouched.
                        if (getActivity() == null) {
                            return;
                        }
                        // Separates a failed request while online, shown as a bare dash, from
                        // having no connection, shown as a prompt to check network settings.
                        if (NetUtils.isConnected(getActivity())) {
                            Toast.makeText(getActivity(), "--", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                        swipe_weight_container.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(BabyWeightBean result) {
                        if (getActivity() == null) {
                            return;
                        }
                        Log.e("hhhhh", "hhhh");

                        if(result.getCode() == 200){
                            try {
                                if( result.getContent() != null){
                                    tv_weight.setText(""+result.getContent().getWeight());
                                    // BMI arrives as a String; a null or non-numeric value throws
                                    // here and is caught below, which shows a data-error toast but
                                    // keeps the weight text already set above.
                                    double bmi = Double.parseDouble(result.getContent().getBMI_VAL());
                                    // Rounds to exactly two decimals with at least one integer
                                    // digit; for example, 21.456 becomes 21.46 and 0.5 becomes
                                    // 0.50.
                                    DecimalFormat df = new DecimalFormat("######0.00");
                                    tv_bmi.setText(""+df.format(bmi));
                                    tv_zhifang.setText(""+result.getContent().getHeight());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                            }
                        }else if(result.getCode() == 1000){
                            // code 1000: send the user back to login
                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                            // getActivity() was checked non-null at the top of onResponse, so
                            // finish() here has a host activity to act on.
                            getActivity().finish();
                        }
                        else{
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after every branch above, including the login redirect, so a
                        // handled reply always ends with the spinner cleared.
                        swipe_weight_container.setRefreshing(false);

                    }

                });
    }
        
        
    /**
     * Inner, non-static abstract callback, so each instance holds a reference to this fragment.
     * Its overrides only delegate to ResultCallback, leaving onError and onResponse to the
     * anonymous subclass.
     */
    public abstract class MyResultCallback<T> extends ResultCallback<T>{
        @Override
        public void onBefore(Request request){super.onBefore(request);}
        @Override
        public void onAfter(){super.onAfter();}
    }
}
