/*
 * Shows two queries on one screen, a weekday course timetable and a weekly recipe, and two radio
 * buttons switch which container is visible. Each weekday button posts a WeekOrder value from 1 to
 * 5 to the course endpoint and fills a plain list from the reply. The recipe side posts a
 * WeeksOrder value and fills a pinned-section list. Each successful recipe reply stores the
 * server's week number in mWeeksOrder, and the previous and next week buttons offset that number
 * by one. Both requests share one callback base that hides the loading view when a request ends,
 * and a 1000 reply code opens the login screen.
 */
package ralnetra.dkl.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.adapter.CourseAdapter;
import ralnetra.dkl.adapter.PinnedAdapter;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.CourseResult;
import ralnetra.dkl.bean.RecipeBean;
import ralnetra.dkl.bean.RecipeResult;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;
import ralnetra.dkl.util.StringUtils;
import ralnetra.dkl.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseEnquiryActivity extends BaseActivity {

    private Toolbar toolbar;
    private View loading;
    private RadioButton rb_course_search, rb_recipe_search;
    private RelativeLayout ll_recipe;
    private LinearLayout ll_course;

    /**
     * addPadding decides the list padding in initializePadding. All three flags are written to and
     * read back from the instance-state bundle under their own names.
     */
    private boolean isFastScroll;
    private boolean addPadding;
    private boolean isShadowVisible = true;
    private PinnedSectionListView listview;
    private PinnedAdapter adapter;
    /**
     * Flattened rows for the pinned list, two per recipe day: a SECTION header, then an ITEM. The
     * list is rebuilt on every successful recipe reply.
     */
    private List<RecipeBean> mList = new ArrayList<RecipeBean>();
    /**
     * Week number from the last successful recipe reply. It stays empty until the first such
     * reply, and while it is empty the previous and next week buttons clear the list but send
     * nothing.
     */
    private String mWeeksOrder = "";
    private Button btn_lastweek, btn_thisweek, btn_nextweek;

    private RadioButton rb_monday, rb_tuesday, rb_wednesday, rb_thursday, rb_friday;

    private ListView lv_courselist;
    private TextView tv_courseBeginDate;
    private CourseAdapter mCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initToolbar();
        // ininView calls getSupportActionBar, which only returns the toolbar after initToolbar has
        // installed it. initContent attaches listeners to the views that ininView looks up, so
        // these three calls must run in this order.
        ininView();
        initContent();
    }

    private void ininView() {
        getSupportActionBar().setTitle("查询");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rb_course_search = findViewById(R.id.rb_course_search);
        rb_recipe_search = findViewById(R.id.rb_recipe_search);
        btn_lastweek = findViewById(R.id.btn_lastweek);
        btn_thisweek = findViewById(R.id.btn_thisweek);
        btn_nextweek = findViewById(R.id.btn_nextweek);
        tv_courseBeginDate = findViewById(R.id.tv_courseBeginDate);
        ll_recipe = findViewById(R.id.ll_recipe);
        ll_course = findViewById(R.id.ll_course);
        rb_monday = findViewById(R.id.rb_monday);
        rb_tuesday = findViewById(R.id.rb_tuesday);
        rb_wednesday = findViewById(R.id.rb_wednesday);
        rb_thursday = findViewById(R.id.rb_thursday);
        rb_friday = findViewById(R.id.rb_friday);
        lv_courselist = findViewById(R.id.lv_courselist);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // The back arrow just finishes this activity and returns to the screen that launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initContent() {
        loading = findViewById(R.id.loading);
        // The loading view starts hidden, and MyResultCallback.onAfter hides it again when each
        // request ends.
        loading.setVisibility(View.GONE);
        rb_course_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_recipe.setVisibility(View.GONE);
                ll_course.setVisibility(View.VISIBLE);
                requestCourseEnquiryData("1");//默认周一课程表
            }
        });

        rb_recipe_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_recipe.setVisibility(View.VISIBLE);
                ll_course.setVisibility(View.GONE);
                // Dropping the adapter and clearing mList before the request makes the old week's
                // rows disappear at once. The list stays empty if the request fails or returns no
                // days.
                listview.setAdapter(null);
                mList.clear();
                requestRecipeData(""); // 默认当前周菜谱
            }
        });
        rb_monday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCourseEnquiryData("1");//默认周一课程表
            }
        });

        rb_tuesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCourseEnquiryData("2");//周二课程表
            }
        });

        rb_wednesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCourseEnquiryData("3");//周三课程表
            }
        });

        rb_thursday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCourseEnquiryData("4");//周四课程表
            }
        });

        rb_friday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCourseEnquiryData("5");//周五课程表
            }
        });
        // Loads Monday's timetable as soon as the activity is created, before any button is
        // pressed.
        requestCourseEnquiryData("1");//默认周一课程表

        // initView looks up listview, which the recipe click handlers and the recipe reply both
        // use, so it must run before any of them can fire.
        initView();
        initializePadding();
    }

    private void initView() {
        btn_lastweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listview.setAdapter(null);
                mList.clear();
                // Example: if the last reply reported week 12, this requests "11". The stored
                // value must parse as a decimal integer.
                if (!StringUtils.isEmpty(mWeeksOrder)) {
                    int weeksorder = Integer.parseInt(mWeeksOrder);
                    requestRecipeData((weeksorder - 1) + "");
                }
            }
        });
        btn_thisweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listview.setAdapter(null);
                mList.clear();
                requestRecipeData("");
            }
        });
        btn_nextweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listview.setAdapter(null);
                mList.clear();
                // Example: if the last reply reported week 12, this requests "13".
                if (!StringUtils.isEmpty(mWeeksOrder)) {
                    int weeksorder = Integer.parseInt(mWeeksOrder);
                    requestRecipeData((weeksorder + 1) + "");
                }
            }
        });

        listview = findViewById(R.id.pinned_listview);
        listview.setAdapter(null);

        // setFastScrollAlwaysVisible only exists from API level 11, which is why that call is
        // guarded by the version check below.
        listview.setFastScrollEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listview.setFastScrollAlwaysVisible(false);
        }
    }

    private void initializePadding() {
        // Converts 16dp to pixels. At density 2.0 this gives 32 px, and at 1.5 it gives 24 px
        // because the cast truncates. The same padding goes on all four sides, and it is zero
        // unless addPadding is true.
        final float scale = getResources().getDisplayMetrics().density;
        int padding_16dp = (int) (16 * scale);

        int padding = 0;

        if (addPadding)
            padding = padding_16dp;
        listview.setPadding(padding, padding, padding, padding);
    }

    /**
     * Posts the weekday as a WeekOrder form parameter. On code 200 with entries, a new
     * CourseAdapter replaces the previous one. On 200 with no entries, the date label and the list
     * are cleared. Any other code shows the server's message if it has one.
     */
    private void requestCourseEnquiryData(String weekOrder) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("WeekOrder", weekOrder);

        new OkHttpRequest.Builder()
                .url(Const.COURSE_INFO)
                .params(params)
                .post(new MyResultCallback<CourseResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        // The connectivity check picks the message: an offline device is asked to
                        // check its network settings, and any other failure gets a generic toast.
                        if (NetUtils.isConnected(CourseEnquiryActivity.this)) {
                            Toast.makeText(CourseEnquiryActivity.this, "--", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CourseEnquiryActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(CourseResult result) {
                        if (result.getCode() == 200) {
                            // 更新数据
                            if (result.getContent() != null && result.getContent().size() > 0) {
                                // The begin-date label always takes the date of the first entry in
                                // the reply.
                                tv_courseBeginDate.setText(result.getContent().get(0).getWenkDate());
                                mCourseAdapter = new CourseAdapter(CourseEnquiryActivity.this, result.getContent());
                                lv_courselist.setAdapter(mCourseAdapter);
                            } else {
                                tv_courseBeginDate.setText("");
                                lv_courselist.setAdapter(null);
                                Toast.makeText(CourseEnquiryActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            //CODE=1000令牌过期，跳转登陆
                            if (result.getCode() == 1000) {
                                // finish() removes this screen from the back stack, so leaving the
                                // login screen does not return here.
                                Intent intent = new Intent(CourseEnquiryActivity.this,
                                        LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            // This check also runs for code 1000, so the server's message still
                            // appears while the login screen opens.
                            if (!result.getMsg().isEmpty()) {
                                Toast.makeText(CourseEnquiryActivity.this, result.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                });

    }

    /**
     * Posts the week as a WeeksOrder form parameter and turns each returned day into a header row
     * plus an item row for the pinned list.
     */
    private void requestRecipeData(String weeksOrder) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("WeeksOrder", weeksOrder);

        new OkHttpRequest.Builder()
                .url(Const.RECIPE)
                .params(params)
                .post(new MyResultCallback<RecipeResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        if (NetUtils.isConnected(CourseEnquiryActivity.this)) {
                            Toast.makeText(CourseEnquiryActivity.this, "--", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CourseEnquiryActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(RecipeResult status) {
                        if (status.getCode() == 200) {
                            // 更新数据
                            Log.e("afadsfa", "fasdfa");
                            // The week number is stored before the content is checked, so the
                            // previous and next week buttons keep working even when a week has no
                            // days.
                            mWeeksOrder = status.getWeeksOrder();
                            if (status.getContent() != null && status.getContent().size() > 0) {
                                // Clearing again here stops two overlapping replies from appending
                                // to each other. Example: five days give 10 rows, and without this
                                // clear a second quick reply would make 20.
                                mList.clear();
                                // each day gets a pinned section row followed by its item row
                                for (RecipeBean recipe : status.getContent()) {
                                    mList.add(new RecipeBean(RecipeBean.SECTION, recipe.getWeekName(),
                                            recipe.getWenkDate(), recipe.getRecType(), recipe.getRecContent(), recipe.getDayOrder()));
                                    mList.add(new RecipeBean(RecipeBean.ITEM, recipe.getWeekName(),
                                            recipe.getWenkDate(), recipe.getRecType(), recipe.getRecContent(), recipe.getDayOrder()));
                                }

                                // The cast holds because mList is only ever the ArrayList created
                                // in its field initializer.
                                adapter = new PinnedAdapter(CourseEnquiryActivity.this, (ArrayList<RecipeBean>) mList);
                                listview.setAdapter(adapter);
                            } else {
                                Toast.makeText(CourseEnquiryActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            }
                        } else if (status.getCode() == 1000) {//令牌过期，跳转登陆；
                            Intent intent = new Intent(CourseEnquiryActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(CourseEnquiryActivity.this, status.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                });
    }


    /**
     * onRestoreInstanceState reads these same keys back, so any renamed key must change in both
     * places.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("isFastScroll", isFastScroll);
        outState.putBoolean("addPadding", addPadding);
        outState.putBoolean("isShadowVisible", isShadowVisible);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        isFastScroll = savedInstanceState.getBoolean("isFastScroll");
        addPadding = savedInstanceState.getBoolean("addPadding");
        isShadowVisible = savedInstanceState.getBoolean("isShadowVisible");
    }

    /**
     * Shared base for the course and recipe requests. onBefore adds nothing to the library's
     * behaviour, and onAfter hides the loading view.
     */
    public abstract class MyResultCallback<T> extends ResultCallback<T> {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            loading.setVisibility(View.GONE);
        }
    }

}
