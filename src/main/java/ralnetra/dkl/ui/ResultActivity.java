/*
 * Binds a device to a school and class. The device address is typed in, or filled in from a
 * "result" extra and then locked. The school comes from SearchSchoolActivity (request 300) and the
 * class from SearchClassActivity (request 301, allowed only once a school is chosen).
 * onActivityResult stores the chosen names and ids, and changing the school clears the class.
 * Commit validates the address, school and class, then posts the address without colons plus both
 * ids; a 200 reply closes the screen, and 1000 sends the user to LoginActivity.
 */
package ralnetra.dkl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.StatusBean;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;
import ralnetra.dkl.util.StringUtils;
import ralnetra.dkl.util.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

public class ResultActivity extends BaseActivity{
    private Toolbar toolbar;
    private TextView tv_class_id, tv_school_name;
    private EditText et_equipment;
    private Button btn_commit_bind;
    private LinearLayout ll_search_school, ll_search_class;
    private String mSchoolName,mClassName,text="";
    /**
     * An id of 0 means "nothing chosen yet". The class picker and the class reset in
     * onActivityResult both test mSchoolId against 0.
     */
    private int mSchoolId,mClassId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resuly);
        initToolbar();
        ininView();
        initContent();
    }
    private void ininView(){
        getSupportActionBar().setTitle("绑定设备");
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
        et_equipment = findViewById(R.id.et_equipment);
        tv_school_name = findViewById(R.id.tv_school_name);
        tv_class_id = findViewById(R.id.tv_class_id);
        btn_commit_bind = findViewById(R.id.btn_commit_bind);
        ll_search_school = findViewById(R.id.ll_search_school);
        ll_search_class = findViewById(R.id.ll_search_class);

        // The request codes 300 and 301 are how onActivityResult tells the school reply from the
        // class reply.
        ll_search_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultActivity.this, SearchSchoolActivity.class);
                startActivityForResult(intent, 300);
            }
        });
        ll_search_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a chosen school the tap does nothing, since the class search needs a
                // school id to query.
                if (mSchoolId != 0) {
                    Intent intent = new Intent(ResultActivity.this, SearchClassActivity.class);
                    intent.putExtra("schoolId", mSchoolId);
                    startActivityForResult(intent, 301);
                }
            }
        });
        btn_commit_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mEquipment = et_equipment.getText().toString().trim();
                // The address is checked in this order: format, then non-empty, then a chosen
                // school name, then a chosen class name; the first failure shows a toast and
                // stops.
                if(!VerifyUtil.verifyMac(mEquipment)){
                    Toast.makeText(ResultActivity.this, "请输入正确地MAC地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(mEquipment)) {
                    Toast.makeText(ResultActivity.this, "请输入设备的地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(mSchoolName)) {
                    Toast.makeText(ResultActivity.this, "请输入学校的名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(mClassName)) {
                    Toast.makeText(ResultActivity.this, "请输入班级的名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("tt",mEquipment);
                // Colons are stripped before sending, e.g. "AA:BB:CC:DD:EE:FF" becomes
                // "AABBCCDDEEFF".
                String macAddr = mEquipment.replace(":", "");
                Log.e("ss",""+macAddr);
                Log.e("id",""+mSchoolId);

                requestCommitBind(macAddr, mSchoolId,mClassId,mEquipment);

            }
        });
        // When a "result" extra is present, that value becomes the device address, and making the
        // field unfocusable stops the user from editing it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String result = bundle.getString("result").trim();
            et_equipment.setText(result);
            et_equipment.setFocusable(false);
        }
    }

    /**
     * The ids are sent as decimal strings. Because commit requires a class name, ClassId here
     * comes from a class picked in SearchClassActivity.
     */
    private void requestCommitBind(final String macAddr, int SchoolId,int ClassId, String mEquipment) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("macAddr", macAddr);
        params.put("SchoolId", "" + SchoolId);
        params.put("ClassId", ""+ClassId);
        new OkHttpRequest.Builder().url(Const.SAVECHILDINFO).params(params).post(new MyResultCallback<StatusBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                if(NetUtils.isConnected(ResultActivity.this)){
                    Toast.makeText(ResultActivity.this,"--",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ResultActivity.this,"请检查网络设置",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onResponse(StatusBean stauts) {
                // 200 means bound and closes the screen; 1000 sends the user to log in; any other
                // code shows the server's message.
                if (stauts.getCode() == 200) {
                    Toast.makeText(ResultActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (stauts.getCode() == 1000) {
                    Intent intent = new Intent(ResultActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ResultActivity.this, stauts.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply whose resultCode is not RESULT_OK, e.g. after the picker is cancelled, leaves
        // the current choice as it was.
        switch (requestCode) {
            case 300:
                if (resultCode == RESULT_OK) {
                    // The class only clears when the school id changes. With school 5 chosen,
                    // picking school 7 clears the class name, id and label, while picking school 5
                    // again keeps the class.
                    if (mSchoolId != data.getIntExtra("id",0)) {
                        mClassName=null;
                        mClassId=0;
                        tv_class_id.setText("");
                    }
                    mSchoolName=data.getStringExtra("name");
                    mSchoolId=data.getIntExtra("id",0);
                    tv_school_name.setText(mSchoolName);
                }
                break;
            case 301:
                if (resultCode == RESULT_OK) {
                    mClassName=data.getStringExtra("name");
                    mClassId=data.getIntExtra("id",0);
                    tv_class_id.setText(mClassName);
                }
                break;
        }
    }

    /**
     * Callback base with no extra behaviour: both hooks only call the superclass, so this screen
     * shows no loading dialog.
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
