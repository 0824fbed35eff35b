/*
 * A modal loading dialog that shows a custom progress layout with a message line. Every
 * constructor ends in setCustomView, which inflates the layout, centers the window and sets the
 * default text. setDiaLogMessage can then replace that text. The cancelEnable flag decides whether
 * a touch outside the dialog dismisses it.
 */
package ralnetra.dkl.customerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ralnetra.dkl.R;

public class ActionWaitDialog extends Dialog {

    private Context context;
    private TextView tvMsg;

    public ActionWaitDialog(Context context) {
        this(context, R.style.customProgressDialog);
        // The chained constructor has already built the view; this sets the context again and
        // rebuilds the view with cancelling enabled.
        this.context = context;
        setCustomView(true);
    }

    public ActionWaitDialog(Context context, boolean cancelEnable) {
        this(context, R.style.customProgressDialog);
        this.context = context;
        setCustomView(cancelEnable);
    }

    public ActionWaitDialog(Context context, boolean cancelEnable, OnCancelListener cancelListener) {
        super(context, R.style.customProgressDialog);
        // The listener is attached before the view is built, and it runs whenever the dialog is
        // cancelled.
        setOnCancelListener(cancelListener);
        this.context = context;
        setCustomView(cancelEnable);
    }

    protected ActionWaitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setCustomView(true);
    }

    // 自定义View
    public void setCustomView(boolean cancelEnable) {
        View mView = getLayoutInflater().inflate(
                R.layout.dialog_custom_progress, null);
        setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Changes the window's gravity attribute in place to center the dialog.
        getWindow().getAttributes().gravity = Gravity.CENTER;

        // tvMsg must be looked up after the content view is set, otherwise findViewById would not
        // find it.
        tvMsg = findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText("正在加载中");

        // Only the outside-touch behaviour follows cancelEnable; back-key cancelling is left at
        // the dialog default.
        setCanceledOnTouchOutside(cancelEnable);
        super.setContentView(mView);
    }

    public void setDiaLogMessage(String message) {
        // Null or empty messages are ignored, so the current text stays; for example, passing ""
        // keeps the default loading text.
        if (message != null && message.length() > 0) {
            tvMsg.setText(message);
        }
    }

    @Override
    public void setOnCancelListener(OnCancelListener cancelListener) {
        super.setOnCancelListener(cancelListener);
    }

}
