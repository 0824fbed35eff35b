/*
 * Binds education notices to list rows that show each notice's send date, content and teacher
 * name. The three text views are cached in a ViewHolder kept in the row's tag, so recycled rows
 * skip the lookups.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.EdunoticeInfo;

import java.util.List;

public class EdunoticeAdapter extends BaseAdapter{
	private Context context;
	private List<EdunoticeInfo> list;

	public EdunoticeAdapter(Context context, List<EdunoticeInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, and because it is the caller's list, changes to it appear
		// once the adapter is notified.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A row is inflated only when the list view offers nothing to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.edunotice_item, null);
			mHolder = new ViewHolder();
			mHolder.tv_msg_time = convertView.findViewById(R.id.tv_msg_time);
			mHolder.tv_msg_content = convertView.findViewById(R.id.tv_msg_content);
			mHolder.tv_msg_name = convertView.findViewById(R.id.tv_msg_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call, so a reused row never keeps text from its
		// previous notice.
		mHolder.tv_msg_time.setText(list.get(position).getSEND_DATE());
		mHolder.tv_msg_content.setText(list.get(position).getCONTENT());
		mHolder.tv_msg_name.setText(list.get(position).getTEACHER_NAME());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_msg_time;
		TextView tv_msg_content;
		TextView tv_msg_name;
	}
}
