/*
 * Confirmation dialog that shows a message and an OK button with custom text; subclasses override
 * clickOk and clickCancel to act on the choice.
 */
package com.tgd.gbb.uikit.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ralnetra.dkl.R;

/**
 * 提示对话框: 内容, 取消和确定按钮
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public CommonDialog(Activity activity, String content, String okText) {
        super(activity);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        Button ok = findViewById(R.id.btn_dialog_ok);
        ok.setText(okText);
        ok.setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than OK, including cancel, goes to clickCancel.
        if (v.getId() == R.id.btn_dialog_ok) {
            clickOk(v);
        } else {
            clickCancel(v);
        }
    }

    /**
     * Does nothing by default, so cancel leaves the dialog open unless a subclass dismisses it.
     */
    protected void clickCancel(View v) {
    }

    /**
     * A subclass that overrides this must call super or dismiss the dialog itself for it to close.
     */
    protected void clickOk(View v) {
        dismiss();
    }
}
