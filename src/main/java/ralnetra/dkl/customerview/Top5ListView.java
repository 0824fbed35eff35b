/*
 * Shows a titled ranking of at most five entries, each row with a position label, a name, a value
 * and a round avatar. It inflates a title bar and a list into itself, and setDatas pulls the
 * entries from a DataAdapter and installs a row adapter. The colour fields are read only when a
 * row is bound, so colours set after setDatas affect only rows bound later.
 */
package ralnetra.dkl.customerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.classic.core.utils.StringUtil;
import com.squareup.picasso.Picasso;
import com.tgd.gbb.uikit.ui.widget.MyListView;
import com.tgd.gbb.uikit.ui.widget.asyncimageview.CircleImageView;

import ralnetra.dkl.R;
import ralnetra.dkl.adapter.CommonAdapter;
import ralnetra.dkl.adapter.ViewHolder;

import java.util.List;

public class Top5ListView extends FrameLayout {
    /**
     * The colour strings go to Color.parseColor on every row bind, so each must be a form it
     * accepts, such as "#RRGGBB", or binding throws.
     */
    private String usernameColor = "#525252";
    private String numberColor = "#27b8f2";
    private String positionColor = "#e38a37";
    /**
     * This resource reaches the title bar only through setTitleBackground.
     */
    private int titleBackgroundRes = R.mipmap.health_bang_title;
    private View contentView;
    private View llTitle;
    private TextView tvTitle;
    private MyListView listView;
    private List<Top5Data> datas;

    public Top5ListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs);
    }

    public Top5ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The inflated layout is attached to this view as its parent, and the returned view is
        // this view itself.
        contentView = View.inflate(context, R.layout.view_top5_list, this);
        tvTitle = contentView.findViewById(R.id.tv_top_title);
        llTitle = contentView.findViewById(R.id.ll_title);
        listView = contentView.findViewById(R.id.mlv_top_listview);
        listView.setFocusable(false);
    }

    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public void setUsernameColor(String usernameColor) {
        this.usernameColor = usernameColor;
    }

    public void setNumberColor(String numberColor) {
        this.numberColor = numberColor;
    }

    public void setPositionColor(String positionColor) {
        this.positionColor = positionColor;
    }

    public void setTitleBackground(int background) {
        this.titleBackgroundRes = background;
        llTitle.setBackgroundResource(titleBackgroundRes);
    }

    public void setDatas(DataAdapter adapter) {
        this.datas = adapter.getData();
        // A null list leaves any earlier adapter in place, while an empty list installs an adapter
        // with no rows.
        if (datas != null) {
            listView.setAdapter(new CommonAdapter<Top5Data>(getContext(), R.layout.item_list_top5, datas) {
                @Override
                public void convert(ViewHolder helper, Top5Data item, int position) {
                    TextView tvPosition = helper.getView(R.id.tv_position);
                    tvPosition.setTextColor(Color.parseColor(positionColor));
                    // Row positions 0 to 4 become "01" to "05"; the fixed leading zero gives two
                    // digits only because getCount caps the rows at five.
                    tvPosition.setText("0" + (position + 1));
                    TextView tvUsername = helper.getView(R.id.tv_username);
                    tvUsername.setTextColor(Color.parseColor(usernameColor));
                    tvUsername.setText(item.username);
                    TextView tvNumber = helper.getView(R.id.tv_number);
                    tvNumber.setTextColor(Color.parseColor(numberColor));
                    tvNumber.setText(item.data);
                    CircleImageView imageView = helper.getView(R.id.civ_head_image);
                    // An empty image string loads the default logo instead, so a reused row does
                    // not keep an earlier avatar.
                    if (!StringUtil.isEmpty(item.image)) {
                        Picasso.with(mContext)
                                .load(item.image)
                                .into(imageView);
                    } else {
                        Picasso.with(mContext)
                                .load(R.mipmap.logo_def)
                                .into(imageView);
                    }
                }

                @Override
                public int getCount() {
                    // The row count is capped at five: eight entries show five rows, and three
                    // entries show three.
                    return mDatas.size() > 5 ? 5 : mDatas.size();
                }
            });
        }
    }

    /**
     * The data string is shown as text in the number column.
     */
    public static class Top5Data {
        public String image;
        public String username;
        public String data;

        public Top5Data(String image, String username, String data) {
            this.image = image;
            this.username = username;
            this.data = data;
        }
    }

    /**
     * getData is called once per setDatas call, and the list it returns backs the rows.
     */
    public interface DataAdapter {
        List<Top5Data> getData();
    }
}
