/*
 * Lists found schools or classes as plain text rows using the platform's simple_list_item_1
 * layout. That layout's root is a TextView, so a recycled row is cast to TextView directly.
 */
package ralnetra.dkl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnetra.dkl.bean.SearchSchool;

import java.util.List;

/**
 * 搜索到的学校或班级, 每行一个名称
 */
public class SchoolAdapter extends BaseAdapter {
    private Context context;
    private List<SearchSchool.ContentEntity> list;

    public SchoolAdapter(Context context, List<SearchSchool.ContentEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position in
        // that case.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entity's server ID, so an item-click listener receives that ID as its
        // id argument.
        return list.get(position).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getNAME());
        return convertView;
    }
}
