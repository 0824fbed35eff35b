/*
 * Full-width dialog anchored to the bottom of the screen with three options: camera reports 0 and
 * album reports 1 to the OnSelectListener, while cancel only closes the dialog.
 */
package com.tgd.gbb.uikit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import ralnetra.dkl.R;

/**
 * 底部弹出的选择框: "拍照" 回调 0, "从相册选择" 回调 1, "取消" 只关闭
 */
public class BottomSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be non-null by the time camera or album is tapped.
     */
    private final OnSelectListener listener;

    public BottomSelectDialog(Context context, OnSelectListener listener) {
        super(context, R.style.common_dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_bottom_select);
        // Gravity and layout are set after setContentView, so the window sits on the bottom edge,
        // spans the full width and wraps its content height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_select_camera).setOnClickListener(this);
        findViewById(R.id.tv_select_album).setOnClickListener(this);
        findViewById(R.id.tv_select_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, and any other view id, such as cancel,
        // only closes it.
        dismiss();
        if (v.getId() == R.id.tv_select_camera) {
            listener.onSelect(0);
        } else if (v.getId() == R.id.tv_select_album) {
            listener.onSelect(1);
        }
    }

    public interface OnSelectListener {
        void onSelect(int value);
    }
}
