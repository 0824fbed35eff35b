/*
 * Shows one row per ReplydanceBean with two dates, a status label and an approver name. The STATUS
 * code selects the label: 0 is not approved, 1 is approved and shows the approver, and -1 is
 * awaiting reply. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnetra.dkl.R;
import ralnetra.dkl.bean.ReplydanceBean;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {

    private Context context;
    private List<ReplydanceBean> mList;
    /**
     * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
     * it.
     */
    public ReplyAdapter(Context context, List<ReplydanceBean> list) {
        this.context = context;
        this.mList = list;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a newly inflated row looks up its views. A recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_reply, null);
            mHolder = new ViewHolder();
            mHolder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
            mHolder.tv_dateOn = convertView.findViewById(R.id.tv_dateOn);
            mHolder.tv_dateOff = convertView.findViewById(R.id.tv_dateOff);
            mHolder.tv_type = convertView.findViewById(R.id.tv_type);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.tv_dateOn.setText(mList.get(position).getEndDate());
        mHolder.tv_dateOff.setText(mList.get(position).getBeginDate());
        // Only statuses 0, 1 and -1 are handled. Any other value changes neither the status nor
        // the nickname.
        if(mList.get(position).getSTATUS() == 0){
            mHolder.tv_type.setText("未批准");
            // A single space overwrites any approver name left on a recycled row.
            mHolder.tv_nickname.setText(" ");
        }else if (mList.get(position).getSTATUS() == 1){
            mHolder.tv_type.setText("已批准");
            // String concatenation turns a null approver name into the text "null".
            mHolder.tv_nickname.setText(""+mList.get(position).getApproverName());
        }else if(mList.get(position).getSTATUS() == -1){
            mHolder.tv_type.setText("待批复");
            mHolder.tv_nickname.setText(" ");
        }
        return convertView;
    }

    static class  ViewHolder{
        TextView tv_dateOn;
        TextView tv_dateOff;
        TextView tv_type;
        TextView tv_nickname;
    }

}
