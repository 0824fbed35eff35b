/*
 * Feeds a list view with attendance records, one row per AttendanceBean, reusing inflated rows
 * through a ViewHolder stored in each row's tag. getView fills the avatar, nickname, time and
 * date, and picks a label from the record's type.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.AttendanceBean;

import java.util.List;

public class AttendanceAdapter extends BaseAdapter{
	/**
	 * The caller's list is kept by reference and backs the rows, and it must not be null because
	 * getCount reads its size directly.
	 */
	private List<AttendanceBean> mList;
	private Context context;
	
	public AttendanceAdapter(Context context, List<AttendanceBean> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}
	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(null == convertView){
			// A new row is inflated only when no recycled view is offered, and its child views are
			// looked up once and cached in the holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_record, null);
			mHolder = new ViewHolder();
			mHolder.iv_avast = convertView.findViewById(R.id.iv_avast);
			mHolder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
			mHolder.tv_time = convertView.findViewById(R.id.tv_time);
			mHolder.tv_date = convertView.findViewById(R.id.tv_att_date);
			mHolder.tv_type = convertView.findViewById(R.id.tv_att_type);
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The avatar is loaded asynchronously by the shared image loader from the record's
		// HEAD_IMG value, straight into the cached ImageView.
		ImageLoader.getInstance().displayImage(mList.get(position).getHEAD_IMG(), mHolder.iv_avast);
		mHolder.tv_nickname.setText(""+mList.get(position).getNICKNAME());
		mHolder.tv_time.setText(mList.get(position).getCreateOn_Time());
		mHolder.tv_date.setText(mList.get(position).getCreatedOn());
		// Type 1 is labelled as a child's arrival and type 2 as a parent's pickup, and no other
		// type value sets the label.
		if(mList.get(position).getType() == 1){
			mHolder.tv_type.setText("宝贝入园");
		}else if(mList.get(position).getType() == 2){
			mHolder.tv_type.setText("家长接走");
		}
		return convertView;
	}
	static class ViewHolder{
		ImageView iv_avast;
		TextView tv_nickname;
		TextView tv_time;
		TextView tv_date;
		TextView tv_type;
	}
}
