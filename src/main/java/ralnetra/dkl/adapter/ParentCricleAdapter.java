/*
 * Displays a feed of posts in which each row shows the author's nickname, the time, the text, an
 * avatar, a like count, a nested comment list and an image grid. The ListView calls getView for
 * each visible row, and the row binds the ParentsCricleBean at that position. Taps on the four
 * icons pass the row position and the bean's getId() to the ICallBack given to the constructor, so
 * the caller decides what each action does. Images load through the shared ImageLoader singleton,
 * which must be configured before the first row is drawn. Tapping a grid image opens
 * HouseZoomInPhotoActivity with the post's full image list and the index that was tapped.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.MsgImagelist;
import ralnetra.dkl.bean.ParentsCricleBean;
import ralnetra.dkl.bean.ReviewlistEntity;
import ralnetra.dkl.ui.HouseZoomInPhotoActivity;
import ralnetra.dkl.ui.ParentsCricleActivity;
import ralnetra.dkl.view.GridViewInScroll;
import ralnetra.dkl.view.ListViewInScroll;

import java.util.ArrayList;
import java.util.List;

public class ParentCricleAdapter extends BaseAdapter {

    private Context context;
    private List<ParentsCricleBean> list;
    private DisplayImageOptions options;
    /**
     * Receives every row action. It is never null-checked, so it must be non-null before any icon
     * is tapped.
     */
    private ICallBack mCallback;

    /**
     * Each method gets both the row position, which indexes the current list, and the post's own
     * id from getId(), so the caller can act on the server record even if positions later shift.
     */
    public interface ICallBack {
        void deleMsg(int position, int id);
        void AddComment(int position, int id);
        void praise(int position, int id);
        void redirect(int position, int id);
    }

    /**
     * The assignment to mCallback compiles only because MyCallBack is an ICallBack. The list is
     * held by reference, so a caller that changes it must call notifyDataSetChanged.
     */
    public ParentCricleAdapter(Context context, List<ParentsCricleBean> list, ParentsCricleActivity.MyCallBack myCallBack) {
        this.context = context;
        this.list = list;
        mCallback = myCallBack;
        // Built once per adapter and reused for every avatar. RGB_565 uses 2 bytes per pixel
        // instead of 4, and ImageScaleType.NONE decodes the image at full size.
        this.options= new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.image_empty)        //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.image_empty)	 //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.image_empty)	 //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)  			 //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)    			 //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                .delayBeforeLoading(100)  		 //下载前的延迟时间
                .build();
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
        // The id is just the position. The stable post identifier is getId(), which is what the
        // callbacks receive.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // View-holder pattern: only a freshly inflated row pays for the findViewById lookups, and
        // a recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.parentcricle_item, null);
            mHolder = new ViewHolder();
            mHolder.userHead = convertView.findViewById(R.id.userHead);
            mHolder.tv_aricle_another = convertView.findViewById(R.id.tv_aricle_another);
            mHolder.tv_time = convertView.findViewById(R.id.tv_time);
            mHolder.tv_detail = convertView.findViewById(R.id.tv_detail);
            mHolder.iv_del_icon = convertView.findViewById(R.id.iv_del_icon);
            mHolder.iv_praise = convertView.findViewById(R.id.iv_praise);
            mHolder.tv_praise = convertView.findViewById(R.id.tv_praise);
            mHolder.iv_redirect = convertView.findViewById(R.id.iv_redirect);
            mHolder.iv_msg = convertView.findViewById(R.id.iv_msg);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.tv_aricle_another.setText(list.get(position).getUSER_NICKNAME());
        mHolder.tv_time.setText(list.get(position).getTime());
        mHolder.tv_detail.setText(list.get(position).getDetail());

        // false stops the loader from measuring the view. ImageLoader tracks requests per view, so
        // binding a recycled row replaces its earlier avatar request.
        ImageAware imageAware = new ImageViewAware(mHolder.userHead, false);
        ImageLoader.getInstance().displayImage(list.get(position).getAnchorimge(), imageAware, options);

        // Both branches set visibility so that a recycled row never keeps the delete icon from the
        // previous post. The icon shows for any non-zero getIs_my().
        if(list.get(position).getIs_my()==0){
            mHolder.iv_del_icon.setVisibility(View.GONE);
        }else{
            mHolder.iv_del_icon.setVisibility(View.VISIBLE);
        }
        // Prefixing "" makes a String. Passing the int straight to setText would treat it as a
        // string resource id.
        mHolder.tv_praise.setText(""+list.get(position).getPraisenum());
        // Captured as final for the listeners below. Listeners are replaced on every bind, so a
        // recycled view reports only its current post.
        final int id=list.get(position).getId();

        mHolder.iv_del_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.deleMsg(position, id);
            }
        });

        mHolder.iv_redirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.redirect(position, id);
            }
        });

        mHolder.iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.praise(position, id);
            }
        });

        mHolder.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.AddComment(position,id);
            }
        });

        // These nested views are not kept in the holder. Fresh adapters are created on every bind,
        // so comments and images are rebuilt each time a row scrolls into view.
        ListViewInScroll commentList = convertView.findViewById(R.id.commentList);
        GridViewInScroll gridView = convertView.findViewById(R.id.gridView);
        CommentAdatpter commentAdatpter = new CommentAdatpter(context, list.get(position).getReviewlist());
        commentList.setAdapter(commentAdatpter);
        GridViewAdapter mAdapter = new GridViewAdapter(context, list.get(position).getImagelist());
        gridView.setAdapter(mAdapter);
        // imagePosition is the image index inside the grid; the outer position picks the post. The
        // cast needs getImagelist() to be an ArrayList of Parcelable items at run time.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int imagePosition, long id) {
                Intent intent = new Intent(context, HouseZoomInPhotoActivity.class);
                intent.putParcelableArrayListExtra("imagelist", (ArrayList) list.get(position).getImagelist());
                // The index inside this post's grid, which tells the zoom screen which image to
                // show first.
                intent.putExtra("currentImagePosition", imagePosition);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Inner adapter that puts one MsgImagelist URL into each grid cell using its own copy of the
     * same image options.
     */
    class GridViewAdapter extends BaseAdapter{

        private Context context;
        private List<MsgImagelist> datas;
        private DisplayImageOptions options;

        public GridViewAdapter(Context context, List<MsgImagelist> datas) {
            this.context = context;
            this.datas = datas;

            this.options= new DisplayImageOptions.Builder()
                    .showStubImage(R.mipmap.image_empty)        //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.image_empty)	 //设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.image_empty)	 //设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true)  			 //设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)    			 //设置下载的图片是否缓存在SD卡中
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                    .delayBeforeLoading(100)  		 //下载前的延迟时间
                    .build();

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView=LayoutInflater.from(this.context).inflate(R.layout.gridview_item_layout, null);
                ViewHolde holder = new ViewHolde();
                holder.cricleimage=convertView.findViewById(R.id.imageview);
                convertView.setTag(holder);
            }
            else {
                ViewHolde holder = (ViewHolde) convertView.getTag();
            }
            String url=datas.get(position).getURLPath();
            // The image view is looked up directly on every bind, and the loader is pointed at it
            // with the current cell's URL.
            ImageView imageview=convertView.findViewById(R.id.imageview);
            int widthDp=dip2px(context, context.getResources().getDimension(R.dimen.gridview_item_width));
            ImageAware imageAware = new ImageViewAware(imageview,false);
            ImageLoader.getInstance().displayImage(url, imageAware, options);
            return convertView;
        }
    }


    static class ViewHolde {
        ImageView cricleimage;
    }


    /**
     * Resource id 0 is passed to the superclass because getView inflates its own row layout
     * instead of relying on ArrayAdapter's default.
     */
    class CommentAdatpter extends ArrayAdapter<ReviewlistEntity> {

        public CommentAdatpter(Context context, List<ReviewlistEntity> commentList) {
            super(context, 0, commentList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when no recycled row is offered. Both text views are looked up
                // again on every bind.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.comment_list_item_layout, null);
            }
            ReviewlistEntity comment = getItem(position);
            TextView username = convertView.findViewById(R.id.username);
            TextView content = convertView.findViewById(R.id.comment);
            // Appends a colon to the name, so the nickname "nick" becomes "nick:" before the
            // comment text.
            username.setText(comment.getUSER_NICKNAME()+":");
            content.setText(comment.getText());
            return convertView;
        }
    }

    /**
     * Multiplies by screen density and adds 0.5 so the int cast rounds. For example, 10 dp at
     * density 2.0 gives 20.5, which becomes 20 px, and 15 dp at density 1.5 gives 23.0, which
     * becomes 23 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

  /**
   * Caches the row's child views so a recycled row skips findViewById. It is stored on the row
   * through setTag.
   */
  static class  ViewHolder{
        ImageView userHead;
        TextView tv_aricle_another;
        TextView tv_time;
        TextView tv_detail;
        ImageView iv_del_icon;
        ImageView iv_praise;
        TextView tv_praise;
        ImageView iv_redirect;
        ImageView iv_msg;
    }

}
