/*
 * Binds a list of feedback history beans to a list view, one row per bean showing its content and
 * creation time behind fixed labels. Rows are inflated once and then reused through a ViewHolder
 * kept as the view's tag.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.EmailsHistoryBean;

import java.util.List;

public class EmailsHistoryAdapter extends BaseAdapter{

    private List<EmailsHistoryBean> data;
    private Context context;

    public EmailsHistoryAdapter(Context context, List<EmailsHistoryBean> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        // The constructor keeps the caller's list reference, so the count follows later changes to
        // that list.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // two TextViews are cached in a holder tag. Otherwise the cached holder is reused and only
        // the text is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_emails_history, null);
            holder = new ViewHolder();
            holder.emails_msg = convertView.findViewById(R.id.emails_list_msg);
            holder.emails_time = convertView.findViewById(R.id.emails_list_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.emails_msg.setText("反馈意见：" + data.get(position).getContent());
        holder.emails_time.setText("创建时间：" + data.get(position).getCreatedOn());
        Log.e("EmailsHistoryAdapter", "EmailsHistoryAdapter: " + data.get(position).getContent() + ", " + data.get(position).getCreatedOn());
        return convertView;
    }

    class ViewHolder {
        TextView emails_msg;
        TextView emails_time;
    }
}
