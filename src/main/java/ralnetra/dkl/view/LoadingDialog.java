/*
 * Builds a Dialog with the loading_dialog style and the dialog_login_loading layout, puts the
 * given text in its TextView, and returns it without showing it. The caller must call show and
 * dismiss itself.
 */
package ralnetra.dkl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ralnetra.dkl.R;

/**
 * loading对话框
 */
public class LoadingDialog {

    public static Dialog getLoadingDialog(final Context context, String loadingText) {
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);//创建自定义样式dialog

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_loading, null);//得到加载view
        TextView tv = view
                .findViewById(R.id.lading_tv);//提示文字
        tv.setText(loadingText);//设置加载信息
        loadingDialog.setContentView(view);//将自定义的布局文件设置进dialog
        // Only outside taps are blocked; the back key can still cancel, since cancelable keeps its
        // default.
        loadingDialog.setCanceledOnTouchOutside(false);//点击加载框以外的区域不关闭
        return loadingDialog;
    }
}
