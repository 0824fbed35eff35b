/*
 * Lets the user pick a class within one school and returns its name and id to the caller. The
 * school id comes from the "schoolId" extra; if it is non-zero, a search with a fixed keyword runs
 * at start. After that, every edit of the search box sends a new search. mKeyClass remembers the
 * latest keyword, so replies to older searches are dropped and the list always shows the newest
 * one. The accepted reply is kept in mSearchResult, shown through SchoolAdapter, and a tapped row
 * is returned with setResult before the screen closes.
 */
package ralnetra.dkl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

public class SearchClassActivity extends BaseActivity {
    private Toolbar toolbar;
    private Button btn_cancel;
    private EditText edt_searchinfo;
    private ListView schoolListView;
    /**
     * Stays 0 when the caller gave no "schoolId" extra; in that case no initial search is run.
     */
    private int schoolId;
    private boolean isinit = false;
    private SchoolAdapter mSchoolAdapter;
    /**
     * The last accepted reply; the item click handler looks up the tapped row in its content list
     * by position.
     */
    private SearchSchool mSearchResult;
    /**
     * The keyword of the most recently sent search, used to tell which reply is current.
     */
    private String mKeyClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchschool);
        schoolId = getIntent().getIntExtra("schoolId", 0);
        Log.e("schoolId", "" + schoolId);
        initToolbar();
        ininView();
        initContent();
    }

    private void ininView() {
        getSupportActionBar().setTitle("搜索班级");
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

        // The first search starts before the user types, so the list shows classes as soon as the
        // screen opens.
        if (schoolId != 0) {
            requestSearchClass("班", schoolId);
        }

        btn_cancel = findViewById(R.id.btn_cancel);
        edt_searchinfo = findViewById(R.id.edt_searchinfo);
        schoolListView = findViewById(R.id.schoolListView);
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped position indexes the same content list the adapter was built from, so
                // the name and id match the row shown.
                if (mSearchResult.getContent() != null && mSearchResult.getContent().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("name", mSearchResult.getContent().get(position).getNAME());
                    intent.putExtra("id", mSearchResult.getContent().get(position).getID());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edt_searchinfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change sends a request, including clearing the box, which searches with an
                // empty keyword.
                String content = editable.toString();
                requestSearchClass(content, schoolId);
            }
        });
    }

    private void requestSearchClass(final String name, int SchoolId) {
        // Recorded before the request is sent, so a later call overwrites it, and any reply still
        // in flight then fails the check in onResponse.
        mKeyClass = name;
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyClass", name);
        params.put("SchoolId", SchoolId + "");
        new OkHttpRequest.Builder().url(Const.SEARCHCLASS).params(params).post(new MyResultCallback<SearchSchool>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                if(NetUtils.isConnected(SearchClassActivity.this)){
                    Toast.makeText(SearchClassActivity.this,"--",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SearchClassActivity.this,"请检查网络设置",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onResponse(SearchSchool result) {
                // Typing "a" then "ab" sends two requests and leaves mKeyClass as "ab". If the
                // reply for "a" arrives last, its name "a" differs from "ab", so it is ignored and
                // cannot overwrite the newer list.
                if (!name.equals(mKeyClass)) {
                    return;
                }
                if (result.getCode() == 200) {
                    mSearchResult = result;
                    // isinit is set after the first adapter is attached.
                    if (!isinit) {
                        mSchoolAdapter = new SchoolAdapter(SearchClassActivity.this, result.getContent());
                        schoolListView.setAdapter(mSchoolAdapter);
                        isinit = true;
                    } else {
                        // the adapter holds the previous list, so it is replaced with one for the new results
                        mSchoolAdapter = new SchoolAdapter(SearchClassActivity.this, result.getContent());
                        schoolListView.setAdapter(mSchoolAdapter);
                    }
                } else if (result.getCode() == 1000) {
                    Intent intent = new Intent(SearchClassActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(SearchClassActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Callback base with no extra behaviour: both hooks only call the superclass.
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
