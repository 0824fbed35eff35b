/*
 * Dialog built in code as a vertical list of text rows. Each row added with addItem closes the
 * dialog and then runs its own listener. clearData empties the list so the same dialog can be
 * filled again.
 */
package com.tgd.gbb.uikit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选项对话框: 一行一项, 点一项就关闭并执行它
 */
public class CustomAlertDialog extends Dialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout items;

    public CustomAlertDialog(Context context) {
        super(context);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        setContentView(items);
    }

    public void clearData() {
        items.removeAllViews();
    }

    public void addItem(String title, final onSeparateItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setTextSize(18);
        item.setTextColor(0xFF333333);
        // 16dp converted to pixels, e.g. at density 2.0 pad is 32px, which gives 64px on the sides
        // and 32px on top and bottom.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and each row keeps the
                // listener it was added with.
                dismiss();
                listener.onClick();
            }
        });
        items.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
