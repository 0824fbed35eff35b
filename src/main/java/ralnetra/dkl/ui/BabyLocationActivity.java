/*
 * Chooses which of two layouts, ll_baby_in or ll_baby_out, becomes visible. A type extra of "3" or
 * "4" from the caller decides this directly. Without a type, a GET to Const.BABYLOCATION decides
 * it from the returned content TYPE 1 or 2. Response code 1000 sends the user to LoginActivity and
 * finishes this screen.
 */
package ralnetra.dkl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.BabyLocationBean;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;
import ralnetra.dkl.util.StringUtils;

public class BabyLocationActivity extends BaseActivity {
    private LinearLayout ll_baby_in;
    private LinearLayout ll_baby_out;
    private Toolbar toolbar;
   private String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babylocation);

       // This may be null when no type extra was supplied; initContent checks it with
       // StringUtils.isEmpty before comparing.
       type=getIntent().getStringExtra("type");
        // initToolbar must run before ininView, which uses getSupportActionBar. initContent then
        // finds the two layouts.
        initToolbar();
        ininView();
        initContent();
    }


    private void ininView() {
        getSupportActionBar().setTitle("宝贝位置");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initContent() {
        ll_baby_in=findViewById(R.id.ll_baby_in);
        ll_baby_out=findViewById(R.id.ll_baby_out);
        if(!StringUtils.isEmpty(type)){
            // Any other non-empty type matches neither branch, leaves both layouts as the layout
            // file sets them and sends no request.
            if(type.equals("3")){
                ll_baby_in.setVisibility(View.VISIBLE);
                ll_baby_out.setVisibility(View.GONE);
            }else if(type.equals("4")){
                ll_baby_out.setVisibility(View.VISIBLE);
                ll_baby_in.setVisibility(View.GONE);
            }

        }else{
            requestBabyLocation();
        }

    }

    private void requestBabyLocation() {
        new OkHttpRequest.Builder().url(Const.BABYLOCATION)
                .get(new MyResultCallback<BabyLocationBean>(){
               @Override
               public void onError(Request request, Exception e) {
                   Log.e("TAG", "onError , e = " + e.getMessage());
                   if(NetUtils.isConnected(BabyLocationActivity.this)){
                       Toast.makeText(BabyLocationActivity.this,"--",Toast.LENGTH_SHORT).show();
                   }else{
                       Toast.makeText(BabyLocationActivity.this,"请检查网络设置" ,Toast.LENGTH_SHORT).show();
                   }
               }

               @Override
               public void onResponse(BabyLocationBean result) {
                   if(result.getCode()==200){
                        if(result.getContent()!=null){
                            // Only the matching layout is made visible, and the other is not
                            // hidden here. A TYPE other than 1 or 2 changes nothing.
                            if(result.getContent().getTYPE()==1){
                               ll_baby_in.setVisibility(View.VISIBLE);
                            }else if(result.getContent().getTYPE()==2){
                                ll_baby_out.setVisibility(View.VISIBLE);
                            }
                        }
                   }else{
                       // After starting LoginActivity and finishing, execution goes on, so a
                       // non-empty message is also shown as a toast.
                       if(result.getCode()==1000){
                           Intent intent=new Intent(BabyLocationActivity.this, LoginActivity.class);
                           startActivity(intent);
                           finish();
                       }
                       if(!result.getMsg().isEmpty()){
                           Toast.makeText(BabyLocationActivity.this,result.getMsg(),Toast.LENGTH_SHORT).show();
                       }
                   }

               }
           });
    }

    /**
     * The new intent is not read here, so type keeps the value read in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }
    /**
     * Overrides onBefore and onAfter only to call the superclass, and leaves onError and
     * onResponse to the anonymous subclass.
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
