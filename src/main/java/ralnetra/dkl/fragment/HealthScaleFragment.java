/*
 * Shows body-composition figures for the health pager. loadData runs once per visibility cycle
 * under the base class guard. It requests body info through ActionHelp and hands a successful
 * response to showView, which formats each value to two decimals and classifies the BMI into a
 * band. initView picks between the data layout and the alternative layout from the stored bracelet
 * status, and a click on the buy button opens the store screen.
 */
package ralnetra.dkl.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;

import ralnetra.dkl.GbbPreferences;
import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.activity.StoreActivity;
import ralnetra.dkl.bean.BodyInfo;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class HealthScaleFragment extends HealthBaseFragment {


    private static final String TAG = "HealthScaleFragment";
    private TextView tvBmiInfo, tvBmiValue, tvBone, tvHaslet,
            tvFat, tvMuscle, tvWater, tvWeight, tvHeight;

    private Button btnBuy,btnConfirm;

    private LinearLayout llBuy,llUnBuy;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_health_scale;
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void loadData() {
        ActionHelp.getBodyInfo(getActivity(),new ObjectCallback<BodyInfo>() {
            @Override
            public void onError(int code) {
                // Error code 301 sends the user to the login screen; any other code only shows a
                // request-error toast.
                if(code==301){
                    Intent intent =new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
                else {
                    ToastUtil.showToast(getActivity(),"请求错误");
                }
            }

            @Override
            public void onSuccess(BodyInfo response) {
                Log.i(TAG,response.toString());
                showView(response);
            }

            @Override
            public Type getType() {
                return new TypeToken<BodyInfo>(){}.getType();
            }

            @Override
            public void onHttpError(int statusCode) {
                // After the callback's own handling, a transport failure shows a timeout toast.
                super.onHttpError(statusCode);
                ToastUtil.showToast(getActivity(),"请求超时");
            }
        });
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        tvBmiInfo = parentView.findViewById(R.id.tv_bmi_info);
        tvBmiValue = parentView.findViewById(R.id.tv_bmi_number);
        tvBone = parentView.findViewById(R.id.tv_bone);
        tvHaslet = parentView.findViewById(R.id.tv_haslet);
        tvFat = parentView.findViewById(R.id.tv_fat);
        tvMuscle = parentView.findViewById(R.id.tv_muscle);
        tvWater = parentView.findViewById(R.id.tv_water);
        tvWeight = parentView.findViewById(R.id.tv_weight);
        tvHeight = parentView.findViewById(R.id.tv_height);
        btnConfirm = parentView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        llBuy= parentView.findViewById(R.id.ll_bmi);
        llUnBuy= parentView.findViewById(R.id.ll_bmi_none);

        btnBuy = parentView.findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);

        // Status 0 shows the ll_bmi data layout and hides ll_bmi_none; any other value does the
        // opposite.
        if(Integer.parseInt(GbbPreferences.getBraceleStatus())==0){
            llBuy.setVisibility(View.VISIBLE);
            llUnBuy.setVisibility(View.GONE);
        }
        else{
            llBuy.setVisibility(View.GONE);
            llUnBuy.setVisibility(View.VISIBLE);
        }
    }

    private void showView(BodyInfo info) {
        // The pattern has no required integer digit and two fixed fraction digits, so 22.456
        // becomes 22.46 and 0.5 becomes .50 with no leading zero.
        DecimalFormat df = new DecimalFormat(".00");
        // Empty fields show "--"; present ones are parsed as doubles, so a non-numeric string
        // throws NumberFormatException.
        tvBmiValue.setText(StringUtil.isEmpty(info.getBmiValue())?"--":
                df.format(Double.parseDouble(info.getBmiValue())));
        tvBone.setText(StringUtil.isEmpty(info.getBoneValue())?"--":
                df.format(Double.parseDouble(info.getBoneValue()))+"kg");
        tvHaslet.setText(StringUtil.isEmpty(info.getVisceralValue())?"--":df.
                format(Double.parseDouble(info.getVisceralValue())));
        tvFat.setText(StringUtil.isEmpty(info.getBodyfatPercentage())?"--":df
                .format(Double.parseDouble(info.getBodyfatPercentage()))+"%");
        tvMuscle.setText(StringUtil.isEmpty(info.getMuscle())?"--":
                df.format(Double.parseDouble(info.getMuscle()))+"%");
        tvWater.setText(StringUtil.isEmpty(info.getWater())?"--":df.format(Double
                .parseDouble(info.getWater()))+"%");
        // Weight and height fall back to the stored profile values, unformatted, when the response
        // leaves them empty.
        tvWeight.setText(StringUtil.isEmpty(info.getWeight())?GbbPreferences.getWeight()+"kg":df.format(Double
                .parseDouble(info.getWeight()))+"kg");
        tvHeight.setText(StringUtil.isEmpty(info.getHeight())?GbbPreferences.getHeight()+"cm":df.format(Double
                .parseDouble(info.getHeight()))+"cm");

        if(StringUtil.isEmpty(info.getBmiValue())){
            tvBmiInfo.setText("--");
        }
        else{
            // BMI bands: below 18.5 underweight, 18.5 up to 24 normal, 24 up to 28 overweight, 28
            // and above obese; for example 24.0 lands in overweight and 23.99 in normal.
            double bmi=Double.parseDouble(info.getBmiValue());
            if(bmi<18.5){
                tvBmiInfo.setText("偏瘦");
            }
            else if(bmi>=18.5&&bmi<24.0){
                tvBmiInfo.setText("正常");
            }
            else if(bmi>=24.0&&bmi<28.0){
                tvBmiInfo.setText("过重");
            }
            else{
                tvBmiInfo.setText("肥胖");
            }
        }
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()){
            case R.id.btn_buy:
                Intent buyIntent=new Intent(activity,StoreActivity.class);
                startActivity(buyIntent);
                break;
        }
    }
}
