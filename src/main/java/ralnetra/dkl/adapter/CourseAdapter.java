/*
 * Shows a day's course schedule as list rows, each with its time range and course type. Rows are
 * grouped under morning and afternoon headings, and each heading's visibility depends on the row's
 * DayOrder and on the row before it, so the order of the list matters.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.CoursesBean;

import java.util.List;

public class CourseAdapter extends BaseAdapter{
	private Context context;
	private List<CoursesBean> list;
	public CourseAdapter(Context context,List<CoursesBean> list) {
		super();
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list gives an empty view instead of an exception.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.course_item, null);
			mHolder.tv_course_type = convertView.findViewById(R.id.tv_course_type);
			mHolder.tv_course_time = convertView.findViewById(R.id.tv_course_time);
			mHolder.tv_course_title = convertView.findViewById(R.id.tv_course_title);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_course_time.setText(list.get(position).getTimeQuantum());
		mHolder.tv_course_type.setText(list.get(position).getCourseType());
		// The morning heading appears only at position 0. The list must start with DayOrder 1 rows
		// for it to show. The afternoon heading appears on the first DayOrder 2 row.
		if(list.get(position).getDayOrder() == 1){
			// A row that is not the first keeps its heading hidden, even when it is DayOrder 1.
			if(position == 0){
				mHolder.tv_course_title.setVisibility(View.VISIBLE);
				mHolder.tv_course_title.setText("上午");
			}else{
				// Hiding is set explicitly because a recycled row may still carry a visible
				// heading from an earlier position.
				mHolder.tv_course_title.setVisibility(View.GONE);
			}
		}else if(list.get(position).getDayOrder() == 2){
			// For DayOrder values 1, 1, 2, 2 the headings show at positions 0 and 2: position 2
			// has DayOrder 1 above it, and position 3 has 2 above it, so it hides its heading.
			if(position == 0 || list.get(position - 1).getDayOrder() != 2){
				mHolder.tv_course_title.setVisibility(View.VISIBLE);
				mHolder.tv_course_title.setText("下午");
			}else{
				mHolder.tv_course_title.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	static class ViewHolder{
		TextView tv_course_title;
		TextView tv_course_time;
		TextView tv_course_type;
	}
}
