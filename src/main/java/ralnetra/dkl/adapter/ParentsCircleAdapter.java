/*
 * Backs a list of parent-circle posts, where each row shows the poster's avatar and name, send
 * time, text with emoji, a like summary, an image grid or video thumbnail, and a nested comment
 * list. getView first fills the row with the raw text. A worker thread then converts that text to
 * an emoji SpannableString and hands it to a Handler, which puts it in the row on the UI thread.
 * Delete, like and comment taps go to ICallBack with the row position and the post id, and the
 * caller handles them. The like icon's state is also kept in shared preferences, under a key built
 * from CLICK_STATE plus the row position.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.core.utils.StringUtil;
import com.squareup.picasso.Picasso;
import com.tgd.gbb.uikit.ui.widget.MyListView;
import com.tgd.gbb.uikit.ui.widget.NoScrollGridView;
import com.tgd.gbb.uikit.ui.widget.asyncimageview.CircleImageView;

import ralnetra.dkl.BlueToothUtils.PreferencesUtils;
import ralnetra.dkl.Const;
import ralnetra.dkl.R;
import ralnetra.dkl.activity.SurfaceActivity;
import ralnetra.dkl.bean.ImageBean;
import ralnetra.dkl.bean.ParentsCricleBean;
import ralnetra.dkl.bean.ReviewBean;
import ralnetra.dkl.customerview.AtlasSeeActivity;
import ralnetra.dkl.emotion.StringUtils;
import ralnetra.dkl.fragment.HomeFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：家长圈
 */

public class ParentsCircleAdapter extends BaseAdapter {
    /**
     * Posts supplied by the caller and read on every bind; the field holds the caller's reference,
     * so entries the caller changes show after notifyDataSetChanged.
     */
    private List<ParentsCricleBean> list;
    private Context context;
    /**
     * Receives row actions; the constructor takes a HomeFragment.MyCallBack, which the assignment
     * requires to be an ICallBack.
     */
    private ICallBack mCallback;
    /**
     * Prefix of the preference keys holding each row's like flag; the row position is appended,
     * e.g. click_state3 for the fourth row.
     */
    private static final String CLICK_STATE = "click_state";

    /**
     * Views of one row, looked up once per getView and captured by that row's click listeners and
     * Handler.
     */
    class PcViewHolder {
        CircleImageView ivHeadImg;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvDel;
        NoScrollGridView imgGv;
        TextView tvPraiseDetail;
        ImageView ivPraise;
        ImageView ivComment;
        MyListView lvComment;
        ImageView ivVedioImage;
        RelativeLayout rlVedioImg;
        TextView tvMore;
        TextView set_card_count_number;
        LinearLayout linear_setcard_number;

    }

    public ParentsCircleAdapter(Context context, List<ParentsCricleBean> list,
                                HomeFragment.MyCallBack callBack) {
        super();
        this.context = context;
        this.list = list;
        this.mCallback = callBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; callbacks receive the post id separately from getId.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Wrap-content params with 60 px side margins and a 10 px top margin, applied to the text
        // only when it is expanded.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(60, 10, 60, 0);
        final PcViewHolder holder;
        // Each call inflates a fresh row and holder; convertView is not used, so no view state
        // carries over from another row.
        holder = new PcViewHolder();
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_parents_circle, null);
        holder.ivHeadImg = view
                .findViewById(R.id.item_circle_headimg);
        holder.tvName = view.findViewById(R.id.item_tv_name);
        holder.tvTime = view.findViewById(R.id.item_tv_time);
        holder.tvContent = view
                .findViewById(R.id.item_tv_content);
        holder.imgGv = view.findViewById(R.id.gridview);
        holder.tvDel = view.findViewById(R.id.item_tv_del);
        holder.ivPraise = view.findViewById(R.id.item_iv_praise);
        holder.ivComment = view.findViewById(R.id.item_iv_comment);
        holder.tvPraiseDetail = view
                .findViewById(R.id.item_tv_praise_detail);
        holder.lvComment = view.findViewById(R.id.item_commentList);
        holder.ivVedioImage = view
                .findViewById(R.id.item_iv_vedioimage);
        holder.rlVedioImg = view.findViewById(R.id.rl_vedio_img);
        holder.tvMore = view.findViewById(R.id.tv_circle_more);
        holder.linear_setcard_number = view.findViewById(R.id.linear_setcard_number);
        holder.set_card_count_number = view.findViewById(R.id.set_card_count_number);
        view.setTag(holder);

        // Created in getView on the UI thread, so handleMessage runs on that thread and may update
        // the row's views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 1 carries the emoji text. This path shows 更多 when the converted text
                    // is at least 70 characters long, while the synchronous check below needs the
                    // raw detail to be longer than 70, e.g. a 70-character string passes here but
                    // not there.
                    case 1:
                        final SpannableString ss = (SpannableString) msg.obj;
                        if (ss.toString().length() >= 70) {
                            holder.tvMore.setVisibility(View.VISIBLE);
                            holder.tvMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The label text is the toggle state: 更多 expands the text to
                                    // at most 150 lines with the margin params and relabels 收起,
                                    // any other label collapses it to three lines and relabels 更多.
                                    if (holder.tvMore.getText().equals("更多")) {
                                        holder.tvContent.setLayoutParams(layoutParams);
                                        holder.tvContent.setMaxLines(150);
                                        holder.tvMore.setText("收起");
                                    } else {
                                        holder.tvMore.setText("更多");
                                        holder.tvContent.setLines(3);
                                    }

                                }
                            });
                        }
                        // Repeats the msgType choice made below, so the late message keeps the
                        // enrollment line on non-zero rows instead of overwriting it with the
                        // detail.
                        if (list.get(position).getMsgType() == 0) {
                            holder.tvContent.setText(ss);
                        } else {
                            holder.tvContent.setText(list.get(position).getChildrenName() + "小朋友已入园，今日排名：");
                            holder.set_card_count_number.setText(list.get(position).getDetail());
                        }
                        break;
                }
            }
        };

        // The avatar falls back from the poster image to the teacher image to the bundled default
        // logo; fit() scales the download to the view's size.
        if(!StringUtil.isEmpty(list.get(position).getAnchorimge())){         //家长头像
            Picasso.with(context).load(list.get(position).getAnchorimge()).fit().into(holder.ivHeadImg);
        }else if(!StringUtil.isEmpty(list.get(position).getTeacherimg())){   //教师头像
            Picasso.with(context).load(list.get(position).getTeacherimg()).fit().into(holder.ivHeadImg);
        }else{
            Picasso.with(context).load(R.mipmap.logo_def).into(holder.ivHeadImg);
        }

        // An empty child name, not only a null one, selects the teacher's name.
        if (!StringUtil.isEmpty(list.get(position).getChildrenName()))              //老师显示自己的名字
            holder.tvName.setText(list.get(position).getChildrenName());
        else
            holder.tvName.setText(list.get(position).getTeacherName());

        holder.tvTime.setText(list.get(position).getSendTime());
        // Emoji conversion runs off the UI thread; its result reaches the view only through
        // handler message 1, after the plain text set below is already showing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SpannableString spannableString = StringUtils.getEmotionContent(context, holder.tvContent, list.get(position).getDetail());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = spannableString;
                handler.sendMessage(msg);
            }
        }).start();

        // Synchronous 更多 setup from the raw detail length, so a long post shows the label before
        // the emoji message arrives.
        if (list.get(position).getDetail().length() > 70) {
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.tvMore.getText().equals("更多")) {
                        holder.tvContent.setLayoutParams(layoutParams);
                        holder.tvContent.setMaxLines(150);
                        holder.tvMore.setText("收起");
                    } else {
                        holder.tvMore.setText("更多");
                        holder.tvContent.setMaxLines(3);
                    }

                }
            });
        }

        // msgType 0 is an ordinary post showing its detail; any other value shows the child's
        // enrollment line and puts the detail in the ranking counter, whose container is hidden
        // for ordinary posts.
        if (list.get(position).getMsgType() == 0) {
            holder.linear_setcard_number.setVisibility(View.GONE);
            holder.tvContent.setText(list.get(position).getDetail());
        } else {
            holder.linear_setcard_number.setVisibility(View.VISIBLE);
            holder.tvContent.setText(list.get(position).getChildrenName() + "小朋友已入园，今日排名：");
            holder.set_card_count_number.setText(list.get(position).getDetail());
        }
        //删除说说
        if (list.get(position).getIs_my() != 0) {
            holder.tvDel.setVisibility(View.VISIBLE);
        } else {
            holder.tvDel.setVisibility(View.GONE);
        }
        holder.tvDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.deleMsg(position, list.get(position).getId());
            }
        });
        //点赞
        holder.ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires first, then the icon flips based on the stored preference
                // rather than server state. The preference is rewritten whenever the row is
                // rebuilt.
                mCallback.praise(position, list.get(position).getId());
                if (PreferencesUtils.getBoolean(context, CLICK_STATE + position)) {               //选中
                    holder.ivPraise.setImageResource(R.mipmap.chat_icon_zan);
                    PreferencesUtils.putBoolean(context, CLICK_STATE + position, false);
                } else {
                    holder.ivPraise.setImageResource(R.mipmap.chat_icon_zan_red);
                    PreferencesUtils.putBoolean(context, CLICK_STATE + position, true);
                }
            }
        });
        //发表评论
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.AddComment(position, list.get(position).getId());
            }
        });
        //点赞列表
        String childrenNameOne = "";
        String childrenNameTwo = "";
        String childrenNameThree = "";
        // Summarises the likers: each name is the child's, or the teacher's when the child name is
        // null. More than two likers show the first three and the total, e.g. five likers A to E
        // give A,B,C等5人觉得很赞; one or two are joined by commas; none hides the line.
        if (list.get(position).getPraiselist().size() > 2) {
            if (list.get(position).getPraiselist().get(0).getChildrenName() == null) {
                childrenNameOne = list.get(position).getPraiselist().get(0).getTeacherName();
            } else {
                childrenNameOne = list.get(position).getPraiselist().get(0).getChildrenName();
            }

            if (list.get(position).getPraiselist().get(1).getChildrenName() == null) {
                childrenNameTwo = list.get(position).getPraiselist().get(1).getTeacherName();
            } else {
                childrenNameTwo = list.get(position).getPraiselist().get(1).getChildrenName();
            }

            if (list.get(position).getPraiselist().get(2).getChildrenName() == null) {
                childrenNameThree = list.get(position).getPraiselist().get(2).getTeacherName();
            } else {
                childrenNameThree = list.get(position).getPraiselist().get(2).getChildrenName();
            }

            holder.tvPraiseDetail.setText(childrenNameOne + "," + childrenNameTwo + "," + childrenNameThree
                    + "等" + list.get(position).getPraiselist().size() + "人觉得很赞");
            holder.tvPraiseDetail.setVisibility(View.VISIBLE);
        } else if (list.get(position).getPraiselist().size() == 1) {
            if (list.get(position).getPraiselist().get(0).getChildrenName() == null) {
                childrenNameOne = list.get(position).getPraiselist().get(0).getTeacherName();
            } else {
                childrenNameOne = list.get(position).getPraiselist().get(0).getChildrenName();
            }
            holder.tvPraiseDetail.setText(childrenNameOne + "觉得很赞");
            holder.tvPraiseDetail.setVisibility(View.VISIBLE);
        } else if (list.get(position).getPraiselist().size() == 2) {
            if (list.get(position).getPraiselist().get(0).getChildrenName() == null) {
                childrenNameOne = list.get(position).getPraiselist().get(0).getTeacherName();
            } else {
                childrenNameOne = list.get(position).getPraiselist().get(0).getChildrenName();
            }

            if (list.get(position).getPraiselist().get(1).getChildrenName() == null) {
                childrenNameTwo = list.get(position).getPraiselist().get(1).getTeacherName();
            } else {
                childrenNameTwo = list.get(position).getPraiselist().get(1).getChildrenName();
            }
            holder.tvPraiseDetail.setText(childrenNameOne + "," + childrenNameTwo + "觉得很赞");
            holder.tvPraiseDetail.setVisibility(View.VISIBLE);
        } else {
            holder.tvPraiseDetail.setVisibility(View.GONE);
        }
        //点赞ui设置
        if (list.get(position).getPraiselist().size() >= 1) {
            // The first entry with IS_PRAISE 1 decides liked and ends the loop; without one the
            // grey icon stays. For example, IS_PRAISE values 1 then 0 leave the red icon. Prefixing
            // "" lets the comparison work whether IS_PRAISE is a number or a string.
            for (int i = 0; i < list.get(position).getPraiselist().size(); i++) {
                if ("1".equals("" + list.get(position).getPraiselist().get(i).getIS_PRAISE())) {                 //已点赞
                    holder.ivPraise.setImageResource(R.mipmap.chat_icon_zan_red);
                    PreferencesUtils.putBoolean(context, CLICK_STATE + position, true);
                    break;
                } else {                                                                                        //未点赞
                    holder.ivPraise.setImageResource(R.mipmap.chat_icon_zan);
                    PreferencesUtils.putBoolean(context, CLICK_STATE + position, false);
                }
            }
        } else {
            // With no like entries the grey icon is shown and the flag is stored as false.
            holder.ivPraise.setImageResource(R.mipmap.chat_icon_zan);
            PreferencesUtils.putBoolean(context, CLICK_STATE + position, false);
        }

        // An empty image list hides the grid here, but the type check below sets the grid's
        // visibility again for every type, so that check decides the final state.
        if (list.get(position).getImagelist().size() == 0) {
            holder.imgGv.setVisibility(View.GONE);
        } else {
            holder.imgGv.setVisibility(View.VISIBLE);
            holder.ivVedioImage.setVisibility(View.VISIBLE);
        }
        // A new grid adapter per bind, backed by this post's image list.
        GridViewAdapter gvAdapter = new GridViewAdapter(list.get(position).getImagelist());
        holder.imgGv.setAdapter(gvAdapter);

        //评论列表
        if (list.get(position).getReviewlist().size() > 0) {
            holder.lvComment.setVisibility(View.VISIBLE);
        } else {
            holder.lvComment.setVisibility(View.GONE);
        }
        // A new comment adapter per bind over the post's review list; the list view above is
        // hidden when that list is empty.
        CommentAdatpter commentAdatpter = new CommentAdatpter(context, (list.get(position).getReviewlist()));
        holder.lvComment.setAdapter(commentAdatpter);
        // type 1 shows the image grid, type 2 a video thumbnail with its container, and any other
        // value hides both.
        if (list.get(position).getType() == 1) {
            holder.imgGv.setVisibility(View.VISIBLE);
            holder.rlVedioImg.setVisibility(View.GONE);
        } else if (list.get(position).getType() == 2) {
            holder.imgGv.setVisibility(View.GONE);
            holder.rlVedioImg.setVisibility(View.VISIBLE);
            holder.ivVedioImage.setVisibility(View.VISIBLE);
            // The thumbnail comes from image index 1 and is loaded only when there are at least
            // two entries; index 0 holds the video URL opened on tap.
            if (list.get(position).getImagelist().size() > 1) {
                Picasso.with(context).load(list.get(position).getImagelist().get(1).getURLPath()).fit().into(holder.ivVedioImage);
            }
            holder.ivVedioImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SurfaceActivity.class);
                    // Sets the static HomeFragment.toBigImage flag to 1, then starts
                    // SurfaceActivity with type 1 and the URL from image index 0.
                    HomeFragment.toBigImage = 1;
                    intent.putExtra("type", 1);
                    intent.putExtra("vedioUrl", list.get(position).getImagelist().get(0).getURLPath());
                    Log.e("vedioUrl", "动态里视频下载地址：" + list.get(position).getImagelist().get(0).getURLPath());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.imgGv.setVisibility(View.GONE);
            holder.rlVedioImg.setVisibility(View.GONE);
        }
        return view;
    }

    //gridview适配器
    private class GridViewAdapter extends BaseAdapter {
        /**
         * Holds the post's image list as passed in by the outer adapter's getView.
         */
        private List<ImageBean> imaList = new ArrayList<ImageBean>();
        /**
         * A single holder field shared by all cells; getView reassigns it before each use, and the
         * click listeners capture only imgList and position, never this field.
         */
        private HolderView holder;

        private class HolderView {
            ImageView iv_item;
        }

        public GridViewAdapter(List<ImageBean> images) {
            imaList = images;
        }

        @Override
        public int getCount() {
            return imaList.size();
        }

        @Override
        public Object getItem(int position) {
            return imaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Reuses convertView and its tagged holder when one is given, inflating
            // item_circle_grid only otherwise.
            if (view == null) {
                view = View.inflate(context, R.layout.item_circle_grid, null);
                holder = new HolderView();
                holder.iv_item = view
                        .findViewById(R.id.iv_gridview_item);
                view.setTag(holder);
            } else {
                holder = (HolderView) view.getTag();
            }
            Picasso.with(context).load(imaList.get(position).getURLPath()).fit().into(holder.iv_item);
            // Rebuilds the full URL list for every cell so a tap opens the whole gallery at the
            // tapped index, e.g. tapping the third of four images passes four URLs and position 2.
            final List<String> imgList = new ArrayList<String>();
            for (ImageBean image : imaList) {
                imgList.add(image.getURLPath());
            }
            holder.iv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens AtlasSeeActivity in the web-URL mode, and the toBigImage flag is set
                    // to 1 once the activity is started.
                    Intent intent = new Intent(context, AtlasSeeActivity.class);
                    intent.putExtra(Const.FROM_TYPE, Const.NI_FROM_WEBURL);
                    intent.putExtra(Const.NI_ATLASSEE_URL, (Serializable) imgList);
                    intent.putExtra(Const.NI_POSITION, position);
                    context.startActivity(intent);
                    HomeFragment.toBigImage = 1;
                }
            });
            return view;
        }
    }

    //评论
    class CommentAdatpter extends ArrayAdapter<ReviewBean> {
        /**
         * Passes resource id 0 to ArrayAdapter because getView below inflates item_comment itself.
         */
        public CommentAdatpter(Context context, List<ReviewBean> commentList) {
            super(context, 0, commentList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView; each row shows the child's name, or the teacher's when the
            // child name is null, then a colon and the comment text.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, null);
            }
            ReviewBean comment = getItem(position);
            TextView username = convertView.findViewById(R.id.username);
            TextView content = convertView.findViewById(R.id.comment);
            if (comment.getChildrenName() == null) {
                username.setText(comment.getTeacherName() + ":");
            } else {
                username.setText(comment.getChildrenName() + ":");
            }
            content.setText(comment.getText());
            return convertView;
        }
    }

    /**
     * Row actions reported with the row position and the post id; deleMsg, praise and AddComment
     * are fired by the delete label, the like icon and the comment icon.
     */
    public interface ICallBack {
        void deleMsg(int position, int id);

        void praise(int position, int id);

        void AddComment(int position, int id);

        void redirect(int position, int id);
    }
}
