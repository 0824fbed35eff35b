/*
 * Shows a leave-request history in a list view, one recycled row per bean with creation date,
 * reason, leave period, approver name and approval time. A numeric status picks the status icon,
 * loaded through Picasso, and decides whether the approver block is shown. Rows are reused through
 * a ViewHolder tag, as in EmailsHistoryAdapter.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.LeaveBean;

import java.util.List;

public class LeaveHistoryAdapter extends BaseAdapter{

    private List<LeaveBean> data;
    private Context context;

    public LeaveHistoryAdapter(Context context, List<LeaveBean> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row pays for inflation and the seven findViewById lookups. A recycled row
        // takes them from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_history, null);
            holder = new ViewHolder();
            holder.tvDate = convertView.findViewById(R.id.item_tv_date);
            holder.tvReason = convertView.findViewById(R.id.item_tv_reason);
            holder.tvTime = convertView.findViewById(R.id.item_tv_time);
            holder.tvName = convertView.findViewById(R.id.item_tv_name);
            holder.tvConfirmTime = convertView.findViewById(R.id.item_tv_confirm_time);
            holder.ivStatus = convertView.findViewById(R.id.iv_leave_status);
            holder.llApprover = convertView.findViewById(R.id.ll_approver);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvDate.setText(data.get(position).getCreatedOn());
        holder.tvReason.setText("请假事由:" + data.get(position).getReason());
        // The leave period is the begin and end values joined by a hyphen, with no formatting of
        // its own.
        holder.tvTime.setText("休假时间:" + data.get(position).getBeginDate() + "-" + data.get(position).getEndDate());
        holder.tvName.setText("批复人:" + data.get(position).getTeacherName());
        holder.tvConfirmTime.setText("批复时间:" + data.get(position).getApproverDate());
        // Status 0 shows the waiting icon and hides the approver block. Status 1 shows the
        // approved icon. Any other value, negatives included, shows the rejected icon. The
        // approver block is shown in both of those cases.
        if(data.get(position).getSTATUS() == 0){
            Picasso.with(context).load(R.mipmap.leave_status_wait).into(holder.ivStatus);
            // Visibility is set in every branch because a recycled row may still carry the
            // previous row's setting.
            holder.llApprover.setVisibility(View.GONE);
        }else if(data.get(position).getSTATUS() == 1){
            Picasso.with(context).load(R.mipmap.leave_status_true).into(holder.ivStatus);
            holder.llApprover.setVisibility(View.VISIBLE);
        }else {
            Picasso.with(context).load(R.mipmap.leave_status_false).into(holder.ivStatus);
            holder.llApprover.setVisibility(View.VISIBLE);
        }

        Log.e("LeaveHistoryAdapter", "LeaveHistoryAdapter: " + data.get(position).getReason());
        return convertView;
    }

    class ViewHolder {
        TextView tvDate;
        TextView tvReason;
        TextView tvTime;
        TextView tvName;
        TextView tvConfirmTime;
        ImageView ivStatus;
        LinearLayout llApprover;

    }
}
