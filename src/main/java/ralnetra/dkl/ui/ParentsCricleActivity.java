/*
 * Shows a paged feed of posts from a remote list endpoint in a ListView and lets the user refresh
 * it, page further, like or unlike a post, comment on it and delete it. The first page replaces
 * the data, and later pages are appended to the same list the adapter holds. Adapter callbacks in
 * MyCallBack record the row position and post id in shared fields. The like, comment and delete
 * requests then read those fields, some only when their response arrives. Every request's callback
 * extends MyResultCallback, so finishing any request hides the initial loading view.
 */
package ralnetra.dkl.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.adapter.ParentCricleAdapter;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.ParentsCricleBean;
import ralnetra.dkl.bean.ParentsCricleResult;
import ralnetra.dkl.bean.ReviewlistEntity;
import ralnetra.dkl.bean.StatusBean;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.SPUtils;
import ralnetra.dkl.view.EditButtonView;
import ralnetra.dkl.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentsCricleActivity extends BaseActivity implements EditButtonView.OnButtonClickListener{

    private Toolbar toolbar;
    private RefreshLayout mRefreshLayout;
    private ListView mListView;
    private ParentCricleAdapter mAdapter;

    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;

    private View loading;
    private EditText editText;
    private EditButtonView editButtonView;

    /**
     * Holds only the most recently received page; the adapter is built on mAllData, not on this
     * list.
     */
    private List<ParentsCricleBean> mData = new ArrayList<ParentsCricleBean>();
    /**
     * Number of the last page requested; it is reset to 1 on refresh, raised by one per load-more
     * and lowered again if that request fails.
     */
    private int pageNum = 1;

    private InputMethodManager inputMethMgr;
    /**
     * Every loaded post in display order; the adapter is given this same list, so adding to it,
     * replacing an item or removing one shows up after notifyDataSetChanged.
     */
    private List<ParentsCricleBean> mAllData = new ArrayList<ParentsCricleBean>();
    private int mPosition;//当前view的位置
    private int mId;//当前操作视图的数据的唯一id;
    /**
     * Name shown on a locally added comment; it keeps this default or its last value unless the
     * preferences contain a "username" key.
     */
    private String nickname = ":";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parentcricle);

        // The toolbar must be installed as the support action bar before getSupportActionBar() is
        // used on the next lines.
        initToolbar();
        getSupportActionBar().setTitle("家校互通");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initContent();

    }

    /**
     * Installs the toolbar as the action bar and makes its navigation icon close the activity.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Wires the views, the footer and the refresh/load listeners, then fires the first page
     * request; the loading view shown here stays visible until a request's onAfter hides it.
     */
    private void initContent() {
        loading=findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);

        mRefreshLayout = findViewById(R.id.swipe_container);
        mListView= findViewById(R.id.list);

        editButtonView= findViewById(R.id.editButtonView);

        editButtonView.setOnButtonClickListener(this);

        editText = editButtonView.getEditText();

        inputMethMgr =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                Log.e("eeeee","feeee");
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // The footer holds a "more" text that loads the next page when tapped and a progress bar
        // that replaces it while loading.
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore= footerLayout.findViewById(R.id.text_more);
        progressBar= footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMoreData();
            }
        });
        mListView.addFooterView(footerLayout);

        // The refresh layout is given the list so it can raise onLoad for paging alongside the
        // swipe-to-refresh in onRefresh.
        mRefreshLayout.setChildView(mListView);
        initAdapter();

        mRefreshLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMoreData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            }
        });
    }

    /**
     * Loads the first page of 10; this builds and installs the adapter once the response arrives.
     */
    private void initAdapter() {
        requestParentsCricleList(1, 10);
    }

    /**
     * Goes back to page 1, so the next load-more asks for page 2.
     */
    private void refreshData() {
        pageNum = 1;
        requestParentsCricleList(1, 10);
    }


    /**
     * Swaps the "more" text for the progress bar and asks for the next page. For example, with
     * pageNum 2 this requests page 3, and a failed request puts pageNum back to 2.
     */
    private void loadMoreData() {
        textMore.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        pageNum = pageNum + 1;
        requestParentsCricleListMore(pageNum, 10);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The settings item opens AddPhotoMsgActivity; any other item goes to the default handling,
     * which is where the up arrow is handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.action_settings) {
            Intent intent = new Intent(this, AddPhotoMsgActivity.class);
            startActivity(intent);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    /**
     * Requests a page and, on a non-empty result, replaces all loaded data and sets a new adapter.
     * Inside the callback, pageNum is this parameter, which all callers pass as 1, not the field.
     * A null result, null content or empty content leaves the current list as it is.
     */
    private void requestParentsCricleList(int pageNum,int pageSize){
        Map<String,String> params = new HashMap<String ,String>();
        params.put("pageNum","" + pageNum);
        params.put("pageSize","" + pageSize);

        new OkHttpRequest.Builder().url(Const.PARENTSCRICLEQUESTLIST).params(params).post(new MyResultCallback<ParentsCricleResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                Toast.makeText(ParentsCricleActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                // Stops the swipe spinner so a failed refresh doesn't keep spinning.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(ParentsCricleResult result) {
                mRefreshLayout.setRefreshing(false);

                if (result != null) {

                    if(result.getContent() != null){
                        if(result.getContent().size()>0 ){
                            mAllData.clear();
                            mData = result.getContent();
                            mAllData.addAll(mData);
                            // A new adapter is created on every first-page load, so any adapter
                            // set on the list before is replaced.
                            mAdapter = new ParentCricleAdapter(ParentsCricleActivity.this, mAllData,new MyCallBack());
                            mListView.setAdapter(mAdapter);
                            if (pageNum >= result.getTotalPageNum()) {
                                textMore.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // This line sets the final state of the "more" text: it is hidden when
                            // the total page count is 1 or less, and shown otherwise. For example,
                            // with totalPageNum 3 the text is shown.
                            textMore.setVisibility(pageNum >= result.getTotalPageNum() ? View.GONE : View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                        else{
                            textMore.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
    }

    /**
     * Requests a later page and appends it to mAllData on the existing adapter, so it needs the
     * first-page request to have set mAdapter. The captured pageNum parameter is compared with the
     * server's page total to decide whether more pages remain.
     */
    private void requestParentsCricleListMore(int pageNum,int pageSize){
        Map<String,String> params = new HashMap<String ,String>();
        params.put("pageNum","" + pageNum);
        params.put("pageSize","" + pageSize);

        new OkHttpRequest.Builder().url(Const.PARENTSCRICLEQUESTLIST).params(params).post(new MyResultCallback<ParentsCricleResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                Toast.makeText(ParentsCricleActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                // Undoes the increment made in loadMoreData, so retrying requests the same page
                // again.
                ParentsCricleActivity.this.pageNum = pageNum - 1;
                mRefreshLayout.setLoading(false);
                textMore.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ParentsCricleResult result) {

                if (result != null) {
                    if(result.getContent() != null){
                        if(result.getContent().size()>0 ){
                            mData = result.getContent();
                            mAllData.addAll(mData);
                            // Only a non-empty page clears the load state here; a null result,
                            // null content or empty page leaves setLoading unchanged.
                            mRefreshLayout.setLoading(false);
                            mAdapter.notifyDataSetChanged();
                            // For example, with page 3 of totalPageNum 3 the "more" text is
                            // hidden, because no later page exists.
                            if (pageNum >= result.getTotalPageNum()) {
                                textMore.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                textMore.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        else{
                            // An empty page means the list has ended, so neither the "more" text
                            // nor the progress bar is shown.
                            textMore.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
    }

    /**
     * Shared base for every request callback in this activity; onAfter runs once a request
     * completes and hides the loading overlay.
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

    /**
     * Sends the typed text as a comment (commentype "0") on the post in mId. It then appends a
     * local review to the row at mPosition right away, without waiting for the server's reply, and
     * closes the input bar, which also clears the text.
     */
    @Override
    public void onButtonClick() {
        String content = editButtonView.getContent();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(this,getString(R.string.please_input_content),Toast.LENGTH_SHORT).show();
        }else{
            // mId and mPosition were set by MyCallBack.AddComment before the input bar was shown.
            requestCommentInfo(String.valueOf(mId), content,"0");

            if (SPUtils.contains(this,"username")) {
                nickname = (String) SPUtils.get(this,"nickname","");
            }
            ReviewlistEntity review = new ReviewlistEntity();
            review.setUSER_NICKNAME(nickname);
            review.setText(content);
            mAllData.get(mPosition).getReviewlist().add(review);
            mAdapter.notifyDataSetChanged();
            hideSoftInput(editText);
        }
    }
    /**
     * Remembers the row, shows the comment bar, focuses its field and forces the soft keyboard
     * open.
     */
    private void  showInputSoft(int position){
        mPosition=position;
        editButtonView.setVisibility(View.VISIBLE);
        editText.requestFocus();
        inputMethMgr.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
    }
    /**
     * On a finger-down outside the comment bar, the keyboard and bar are hidden before the event
     * is handed on as usual. Other actions go first to the window's views, and then to
     * onTouchEvent if none of them consumed the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e("","dispatchTouchEvent");
        Log.e("","inputMethMgr.isActive() = " + inputMethMgr.isActive());
        Log.e("","inputMethMgr.isActive(editText) = " + inputMethMgr.isActive(editText));
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("","dispatchTouchEvent ACTION_DOWN");
            Log.e("","dispatchTouchEvent getCurrentFocus = " + getCurrentFocus());
            if (isShouldHideInput(editButtonView, ev) && inputMethMgr != null) {
                hideSoftInput(editText);
            }

            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return super.onTouchEvent(ev);
    }
    /**
     * Besides hiding the keyboard, this hides the comment bar and clears its focus and text, so
     * both cancelling and sending leave the bar empty.
     */
    private void hideSoftInput(View v){
        inputMethMgr.hideSoftInputFromWindow(
                v.getWindowToken(), 0);
        editButtonView.setVisibility(View.GONE);
        editText.clearFocus();
        editText.setText("");
    }
    /**
     * Returns true when the touch falls outside v's bounds in window coordinates, and false when
     * it is inside or when v is null or not an EditButtonView. The comparisons are strict, so the
     * edges count as outside. For example, with the bar at top 1500 and height 120, y 1550 returns
     * false and y 1500 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditButtonView) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives row actions from the adapter. Each action stores the row position and post id in
     * the activity fields that the following request or dialog reads.
     */
    public class MyCallBack implements ParentCricleAdapter.ICallBack{
        @Override
        public void deleMsg(int position,int id) {
            mPosition=position;
            mId=id;
            showDeleteDialog(ParentsCricleActivity.this,String.valueOf(id),mPosition);
        }

        @Override
        public void praise(int position,int id) {
            mPosition=position;
            mId=id;
            // A post the user already likes (IS_PRAISE above 0) sends commentype "2" to unlike it;
            // otherwise it sends "1" to like it.
            if(mAllData.get(position).getIS_PRAISE()>0) {
                requestCommentInfo(String.valueOf(mId), "","2");
            }
            else {
                requestCommentInfo(String.valueOf(mId), "","1");
            }

        }

        @Override
        public void redirect(int position,int id) {
            // Only records the row and id; no request is made for this action.
            mPosition=position;
            mId=id;
        }

        @Override
        public void AddComment(int position,int id) {
            mPosition=position;
            mId=id;
            showInputSoft(position);
        }


    }

    /**
     * Posts a like ("1"), an unlike ("2") or a comment ("0") for post id. On code 200, a like or
     * unlike replaces the row at mPosition with an updated copy. The row changed is whichever one
     * mPosition names when the response arrives, not when the request was sent. Code 1000 opens
     * the login screen and closes this activity.
     */
    public void requestCommentInfo(String id,  String content, final String commentype ){
        Map<String,String> params = new HashMap<String ,String>();
        params.put("id",id);
        params.put("content",content);
        params.put("commentype", commentype);

        new OkHttpRequest.Builder().url(Const.PUBCOMMENT).params(params).post(new MyResultCallback<StatusBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
            }

            @Override
            public void onResponse(StatusBean stauts) {
                if (stauts.getCode() == 200) {
                    if(commentype.equals("1")) {
                        Toast.makeText(ParentsCricleActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                        try{
                            // Copies every field into a new bean with praisenum and IS_PRAISE each
                            // raised by one. For example, praisenum 4 with IS_PRAISE 0 becomes 5
                            // and 1. The copy then replaces the row in mAllData.
                            ParentsCricleBean mBean=new ParentsCricleBean();
                            mBean.setTime(mAllData.get(mPosition).getTime());
                            mBean.setDetail(mAllData.get(mPosition).getDetail());
                            mBean.setUSER_NICKNAME(mAllData.get(mPosition).getUSER_NICKNAME());
                            mBean.setAnchorimge(mAllData.get(mPosition).getAnchorimge());
                            mBean.setPraisenum(mAllData.get(mPosition).getPraisenum() + 1);
                            mBean.setId(mAllData.get(mPosition).getId());
                            mBean.setReviewlist(mAllData.get(mPosition).getReviewlist());
                            mBean.setImagelist(mAllData.get(mPosition).getImagelist());
                            mBean.setIS_PRAISE(mAllData.get(mPosition).getIS_PRAISE() + 1);
                            mBean.setIs_my(mAllData.get(mPosition).getIs_my());
                            mAllData.set(mPosition, mBean);
                            mAdapter.notifyDataSetChanged();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if(commentype.equals("2")){
                        Toast.makeText(ParentsCricleActivity.this, "取消赞", Toast.LENGTH_SHORT).show();
                        // Same copy as for a like, but praisenum is lowered by one and IS_PRAISE
                        // is set to 0. The review and image lists are passed on by reference.
                        ParentsCricleBean mBean=new ParentsCricleBean();
                        mBean.setTime(mAllData.get(mPosition).getTime());
                        mBean.setDetail(mAllData.get(mPosition).getDetail());
                        mBean.setUSER_NICKNAME(mAllData.get(mPosition).getUSER_NICKNAME());
                        mBean.setAnchorimge(mAllData.get(mPosition).getAnchorimge());
                        mBean.setPraisenum(mAllData.get(mPosition).getPraisenum() - 1);
                        mBean.setId(mAllData.get(mPosition).getId());
                        mBean.setReviewlist(mAllData.get(mPosition).getReviewlist());
                        mBean.setImagelist(mAllData.get(mPosition).getImagelist());
                        mBean.setIS_PRAISE(0);
                        mBean.setIs_my(mAllData.get(mPosition).getIs_my());
                        mAllData.set(mPosition,mBean);
                        mAdapter.notifyDataSetChanged();
                    }
                    else if(commentype.equals("0")){
                        Toast.makeText(ParentsCricleActivity.this,stauts.getMsg(), Toast.LENGTH_SHORT).show();
                    }


                } else {

                    if (stauts.getCode() == 1000) {
                        Intent intent = new Intent(ParentsCricleActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        Toast.makeText(ParentsCricleActivity.this, stauts.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // For code 1000 with a non-empty message, the message is shown as well as the
                    // switch to the login screen.
                    if(stauts.getCode() == 1000 && !stauts.getMsg().isEmpty()) {
                        Toast.makeText(ParentsCricleActivity.this, stauts.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }
    /**
     * Deletes post id on the server and, on code 200, removes the row at the position captured
     * when the dialog was opened. The error path only logs, so the list is left unchanged.
     */
    public void requestDeleMsg(String id,final int position){
        Map<String,String> params = new HashMap<String ,String>();
        params.put("id",id);

        new OkHttpRequest.Builder().url(Const.DELEMSG).params(params).post(new MyResultCallback<StatusBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
            }

            @Override
            public void onResponse(StatusBean stauts) {
                if (stauts.getCode() == 200) {
                    Toast.makeText(ParentsCricleActivity.this,stauts.getMsg(), Toast.LENGTH_SHORT).show();
                    mAllData.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (stauts.getCode() == 1000) {
                        Intent intent = new Intent(ParentsCricleActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        Toast.makeText(ParentsCricleActivity.this, stauts.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    if(stauts.getCode() == 1000 && !stauts.getMsg().isEmpty()) {
                        Toast.makeText(ParentsCricleActivity.this, stauts.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog using the custom_dialog layout. The dialog cannot be dismissed
     * by touching outside it. The left button only closes it, and the right button closes it and
     * sends the delete request for id and position.
     */
    public void showDeleteDialog(Context context, final String id, final int position) {
        final LayoutInflater factory = LayoutInflater.from(context);
        final View cus_layout = factory.inflate(R.layout.custom_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();

        // The custom layout is set on the window after show(), and it replaces the dialog's
        // default content.
        alert.getWindow().setContentView(cus_layout);

        TextView btnLeft = cus_layout.findViewById(R.id.btn_left_mes);
        TextView btnRight = cus_layout.findViewById(R.id.btn_right_mes);

        btnLeft.setText("取消");
        btnRight.setText("确定");

        builder.setView(cus_layout);


        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
                requestDeleMsg(id,position);
            }
        });
    }
}
