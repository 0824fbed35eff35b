/*
 * Builds a comment bar in code: an EditText that takes all free width and a send button. The
 * button only forwards taps to one registered listener, which reads the trimmed text back through
 * getContent.
 */
package ralnetra.dkl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 评论输入条: 输入框和 "发送" 按钮
 */
public class EditButtonView extends LinearLayout {
    private final EditText editText;
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public EditButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setHint("评论");
        // Width 0 with weight 1 makes the field take whatever space the wrap-width button leaves
        // in the default horizontal orientation.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(context);
        button.setText("发送");
        addView(button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onButtonClick();
                }
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getContent() {
        // Trimmed, so input made only of spaces reads as an empty string.
        return editText.getText().toString().trim();
    }
}
