/*
 * Displays a list of posts with title, time, detail and like count, with no images or nested
 * lists. Each row forwards taps on its delete, forward, like and comment views to Callback and
 * passes only the row position. Rows are recycled through a ViewHolder kept in the view's tag, and
 * every visible field and listener is set again on each bind.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.ParentsCricleBean;

import java.util.List;

public class ParentsCricleAdapter extends BaseAdapter {

    private Context context;
    private List<ParentsCricleBean> list;
    private Callback mCallback;

    /**
     * Only the position is passed, so the receiver must look the item up in the same list instance
     * this adapter reads.
     */
    public interface Callback {
        void deleMsg(int position);
        void AddComment(int position);
        void praise(int position);
        void redirect(int position);
    }

    public ParentsCricleAdapter(Context context, List<ParentsCricleBean> list, Callback callback) {
        this.context = context;
        this.list = list;
        this.mCallback = callback;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a newly inflated row runs the lookups. A recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.parentscricle_item, null);
            mHolder = new ViewHolder();
            mHolder.tv_title = convertView.findViewById(R.id.tv_title);
            mHolder.tv_time = convertView.findViewById(R.id.tv_time);
            mHolder.tv_detail = convertView.findViewById(R.id.tv_detail);
            mHolder.iv_del_icon = convertView.findViewById(R.id.iv_del_icon);
            mHolder.iv_praise = convertView.findViewById(R.id.iv_praise);
            mHolder.iv_redirect = convertView.findViewById(R.id.iv_redirect);
            mHolder.iv_msg = convertView.findViewById(R.id.iv_msg);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.tv_title.setText(list.get(position).getTitle());
        mHolder.tv_time.setText(list.get(position).getTime());
        mHolder.tv_detail.setText(list.get(position).getDetail());
        // Here the like view is a TextView, so the count is drawn on the tappable view itself. The
        // "" prefix keeps setText from reading the int as a resource id.
        mHolder.iv_praise.setText(""+list.get(position).getPraisenum());

        // position is final, so each listener created for this bind reports this row. Rebinding
        // replaces it.
        mHolder.iv_del_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.deleMsg(position);
            }
        });

        mHolder.iv_redirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.redirect(position);
            }
        });

        mHolder.iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.praise(position);
            }
        });

        mHolder.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.AddComment(position);
            }
        });
        return convertView;
    }

  /**
   * Some iv_ fields are TextViews. Their layout ids must point at TextView subclasses, or the
   * typed findViewById assignment throws a ClassCastException.
   */
  static class  ViewHolder{
        TextView tv_title;
        TextView tv_time;
        TextView tv_detail;
        ImageView iv_del_icon;
        TextView iv_praise;
        TextView iv_redirect;
        TextView iv_msg;
    }

}
