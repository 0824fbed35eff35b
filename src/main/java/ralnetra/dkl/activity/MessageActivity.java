/*
 * Shows the user's messages in a pull-to-refresh scroll view, loading pages from the server
 * through ActionHelp.getMessageInfo and marking messages read. A pull at the top resets to the
 * first page and replaces the adapter data. A pull at the bottom requests the page held in pageNum
 * and appends it. Both paths advance pageNum on success. Tapping a row opens a screen or an image
 * dialog for some message types, then marks the message read on the server and locally, and the
 * nested adapter renders each MessageInfo with a title and timestamp chosen by its type.
 */
package ralnetra.dkl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.tgd.gbb.uikit.ui.refresh.PullToRefreshScrollView;
import com.tgd.gbb.uikit.ui.refresh.base.PullToRefreshBase;
import com.tgd.gbb.uikit.ui.widget.MyListView;

import ralnetra.dkl.GbbPreferences;
import ralnetra.dkl.R;
import ralnetra.dkl.adapter.CommonAdapter;
import ralnetra.dkl.adapter.ViewHolder;
import ralnetra.dkl.bean.MessageInfo;
import ralnetra.dkl.customerview.ImageDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    public static final String TAG = "MessageActivity";

    private ImageView ivBack;
    private TextView tvTitle;

    private PullToRefreshScrollView mPullRefreshScrollView;
    private MyListView listView;

    /**
     * Created with no data in initView; setData fills it on refresh and addData grows it on load
     * more.
     */
    private MessageAdapter mAdapter;
    /**
     * Next page number to request: toRefresh resets it to 1 and every successful page load
     * increments it, so after a refresh it is 2 and the first load-more asks for page 2.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("消息中心");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        listView = findViewById(R.id.column_detail_listview);

        mPullRefreshScrollView = findViewById(R.id.pull_scrollview);
        // BOTH allows pulls from top and bottom; toLoadMore narrows this to PULL_FROM_START once a
        // short page arrives, and toRefresh restores BOTH.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        // 判断是否滚动到顶部
                        if (mPullRefreshScrollView.isHeaderShown()) {
                            toRefresh();
                        } else if (mPullRefreshScrollView.isFooterShown()) {
                            toLoadMore();
                        }
                    }
                });

        mAdapter = new MessageAdapter(activity, null);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 2 opens the leave history screen. Type 7 shows the message's image, built
                // from the configured image base URL plus its imagePath. Other types are only
                // marked read.
                if (mAdapter.getItem(position).getType() == 2) {
                    Intent goIntent = new Intent(MessageActivity.this, LeaveHistoryActivity.class);
                    startActivity(goIntent);
                } else if (mAdapter.getItem(position).getType() == 7) {
                    ImageDialog dialog = new ImageDialog(activity, GbbPreferences
                            .getImageBaseUrl() + mAdapter.getItem(position).getImagePath());
                    dialog.show();
                }
                // This runs for every tapped row. The server call is sent only when the status is
                // "N", while the local status is set to "Y" in every case, and
                // notifyDataSetChanged redraws the row so its read indicator turns disabled.
                changeMessageState(mAdapter.getItem(position));
                mAdapter.getItem(position).setStatus("Y");
                mAdapter.notifyDataSetChanged();
            }

        });
        // The first load is delayed 600 ms after the views are set up; loadData sends no request
        // itself but puts the scroll view into its refreshing state.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 600);
    }

    private void loadData() {
        mPullRefreshScrollView.setRefreshing();
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 清除未读消息
     */
    private void clearUnRead() {


        // Walks through message pages starting at the current pageNum and marks every unread
        // message on each page as read. A page of exactly 10 items counts as full, so pageNum is
        // advanced and the method calls itself for the next page. Any other size, including an
        // empty page, ends the chain. It shares pageNum with the refresh and load-more paths.
        ActionHelp.getMessageInfo(activity, pageNum, new ObjectCallback<ArrayList<MessageInfo>>() {

            @Override
            public Type getType() {
                return new TypeToken<ArrayList<MessageInfo>>() {
                }.getType();
            }

            @Override
            public void onError(int code, String errorMessage) {
                super.onError(code, errorMessage);
                Log.i(TAG, "请求错误" + code + ";" + errorMessage);
                ToastUtil.showToast(activity, "请求错误" + code);
            }

            @Override
            public void onSuccess(ArrayList<MessageInfo> response) {
                if (response.size() == 10) {
                    for (MessageInfo info : response) {
                        changeMessageState(info);
                    }
                    pageNum++;
                    clearUnRead();
                } else {
                    for (MessageInfo info : response) {
                        changeMessageState(info);
                    }
                }
            }

            @Override
            public void onError(int code) {
                // Code 301 sends the user to the login screen; any other code is shown as a toast.
                if (code == 301) {
                    Intent intent = new Intent(MessageActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(activity, "请求错误" + code);
                }
            }

            @Override
            public void onHttpError(int statusCode) {
                super.onHttpError(statusCode);
                ToastUtil.showToast(activity, "请求超时");
            }
        });
    }


    @Override
    public void viewClick(View v) {
        // Only the back icon is handled, and it closes this screen.
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置消息为已读
     */
    private void changeMessageState(MessageInfo info) {
        Log.i(TAG, "info=" + info);
        // Null entries, and messages whose status is anything but "N", cause no request. The
        // callback is null, so the outcome of the server call is not observed here.
        if (info != null && "N".equals(info.getStatus())) {
            ActionHelp.changeMessageState(activity, info.getId(), null);
        }
    }

    // 刷新
    private void toRefresh() {
        // Refresh always restarts from page 1, discarding whatever paging progress load-more had
        // made.
        pageNum = 1;
        ActionHelp.getMessageInfo(activity, pageNum,
                new ObjectCallback<ArrayList<MessageInfo>>() {

                    @Override
                    public Type getType() {
                        return new TypeToken<ArrayList<MessageInfo>>() {
                        }.getType();
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        super.onError(code, errorMessage);
                        // Every failure path calls onRefreshComplete so the pull indicator does
                        // not stay spinning.
                        mPullRefreshScrollView.onRefreshComplete();
                        Log.i(TAG, "请求错误" + code + ";" + errorMessage);
                        ToastUtil.showToast(activity, "请求错误" + code);
                    }

                    @Override
                    public void onSuccess(ArrayList<MessageInfo> response) {
                        Log.i(TAG, response.toString());
                        // pageNum becomes 2 here, and setData replaces the whole list rather than
                        // appending. Mode.BOTH re-enables bottom pulls that an earlier short page
                        // may have switched off.
                        pageNum++;
                        mPullRefreshScrollView.onRefreshComplete();
                        mAdapter.setData(response);
                        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    @Override
                    public void onError(int code) {
                        mPullRefreshScrollView.onRefreshComplete();
                        if (code == 301) {
                            Intent intent = new Intent(MessageActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(activity, "请求错误" + code);
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode) {
                        super.onHttpError(statusCode);
                        mPullRefreshScrollView.onRefreshComplete();
                        ToastUtil.showToast(activity, "请求超时");
                    }
                });
    }

    // 加载更多
    private void toLoadMore() {

        // Requests the page in pageNum without changing it first. The increment happens only on
        // success, so a failed request leaves the same page to be asked for on the next pull.
        ActionHelp.getMessageInfo(activity, pageNum,
                new ObjectCallback<ArrayList<MessageInfo>>() {
                    @Override
                    public Type getType() {
                        return new TypeToken<ArrayList<MessageInfo>>() {
                        }.getType();
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        super.onError(code, errorMessage);
                        mPullRefreshScrollView.onRefreshComplete();
                        Log.i(TAG, "请求错误" + code + ";" + errorMessage);
                        ToastUtil.showToast(activity, "请求错误" + code);
                    }

                    @Override
                    public void onSuccess(ArrayList<MessageInfo> response) {
                        Log.i(TAG, response.toString());
                        pageNum++;
                        mAdapter.addData(response);
                        mPullRefreshScrollView.onRefreshComplete();
                        // A page with fewer than 10 items is taken as the last one. For example,
                        // if page 3 returns 4 items, the mode becomes PULL_FROM_START so only top
                        // pulls (refresh) remain, while a full page of 10 keeps BOTH.
                        if (response != null && response.size() < 10) {
                            mPullRefreshScrollView
                                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        mPullRefreshScrollView.onRefreshComplete();
                        if (code == 301) {
                            Intent intent = new Intent(MessageActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(activity, "请求错误" + code);
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode) {
                        super.onHttpError(statusCode);
                        mPullRefreshScrollView.onRefreshComplete();
                        ToastUtil.showToast(activity, "请求超时");
                    }
                });

    }

    /**
     * Binds each MessageInfo to an item_list_message row; the click handler reads rows back
     * through getItem.
     */
    public class MessageAdapter extends CommonAdapter<MessageInfo> {
        public MessageAdapter(Context context, List<MessageInfo> mDatas) {
            super(context, R.layout.item_list_message, mDatas);
        }

        @Override
        public void convert(ViewHolder helper, MessageInfo item, final int position) {
            ImageView ivRead = helper.getView(R.id.iv_msg_read);
            TextView tvTitle = helper.getView(R.id.tv_title);

            TextView tvContent = helper.getView(R.id.tv_content);
            TextView tvDate = helper.getView(R.id.tv_date);
            // The read indicator is enabled for any status other than "Y", so a message marked
            // read in the click handler shows as disabled after the redraw.
            ivRead.setEnabled(!"Y".equals(item.getStatus()));
            // Types 1, 2, 6 and 7 get fixed titles and everything else gets a generic one. Types 6
            // and 7 show only the timestamp, while the rest put NAME and three spaces before it.
            // Each branch takes the first 19 characters of createdOn, so that string must be at
            // least 19 characters long.
            if (1 == item.getType()) {
                tvTitle.setText("教务公告");
                tvDate.setText(item.getNAME() + "   " + item.getCreatedOn()
                        .substring(0, 19));
            } else if (2 == item.getType()) {
                tvTitle.setText("请假批复");
                tvDate.setText(item.getNAME() + "   " + item.getCreatedOn()
                        .substring(0, 19));
            } else if (6 == item.getType()) {
                tvDate.setText(item.getCreatedOn().substring(0, 19));
                tvTitle.setText("系统提醒");
            } else if (7 == item.getType()) {
                tvDate.setText(item.getCreatedOn().substring(0, 19));
                tvTitle.setText("接送打卡");
            } else {
                tvDate.setText(item.getNAME() + "   " + item.getCreatedOn()
                        .substring(0, 19));
                tvTitle.setText("消息");
            }
            tvContent.setText(item.getContents());

        }
    }
}
