/*
 * School picker with search as you type: every edit posts the whole field text as keySchool, and
 * an empty search on open fills the list before any typing. A 200 response replaces both the list
 * adapter and mSearchResult; tapping a row returns that school's name and id with RESULT_OK and
 * closes. Code 1000 opens login and closes this screen, other codes show the server message, and
 * request failures show "--" or a network hint.
 */
package ralnetra.dkl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.adapter.SchoolAdapter;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.SearchSchool;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索学校 (边输入边搜索), 选中后返回 name 和 id
 */
public class SearchSchoolActivity extends BaseActivity {
    private ListView schoolListView;
    /**
     * Last successful response; row clicks index its content by position, so it must hold the same
     * list the adapter shows.
     */
    private SearchSchool mSearchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchschool);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("搜索学校");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        schoolListView = findViewById(R.id.schoolListView);
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The adapter was built from getContent of this same response, so the row position
                // is a valid index into it.
                intent.putExtra("name", mSearchResult.getContent().get(position).getNAME());
                intent.putExtra("id", mSearchResult.getContent().get(position).getID());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((EditText) findViewById(R.id.edt_searchinfo)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // One request per change, deletions included, so clearing the field searches ""
                // again.
                requestSearchSchool(editable.toString());
            }
        });
        // An empty keyword loads the initial list when the screen opens.
        requestSearchSchool("");
    }

    private void requestSearchSchool(String name) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keySchool", name);
        new OkHttpRequest.Builder().url(Const.SEARCHSCHOOL).params(params).post(new ResultCallback<SearchSchool>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(SearchSchoolActivity.this, NetUtils.isConnected(SearchSchoolActivity.this) ? "--" : "请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(SearchSchool result) {
                if (result.getCode() == 200) {
                    // Set together with the adapter so row positions and mSearchResult always
                    // refer to the same list.
                    mSearchResult = result;
                    schoolListView.setAdapter(new SchoolAdapter(SearchSchoolActivity.this, result.getContent()));
                } else if (result.getCode() == 1000) {
                    startActivity(new Intent(SearchSchoolActivity.this, LoginActivity.class));
                    finish();
                } else {
                    Toast.makeText(SearchSchoolActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
