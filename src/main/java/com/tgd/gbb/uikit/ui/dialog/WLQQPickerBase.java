/*
 * Base for the wheel pickers: a vertical white panel with a cancel/OK bar on top and a centered
 * row of NumberPicker wheels below. Subclasses add their wheels with wheel() in their constructor
 * and implement confirm() and cancel(), which onClick calls for the two bar buttons.
 */
package com.tgd.gbb.uikit.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import ralnetra.dkl.R;

/**
 * 弹出选择器的共同部分: 上方 "取消" / "确定", 下方一排滚轮 (NumberPicker).
 */
abstract class WLQQPickerBase extends LinearLayout implements View.OnClickListener {
    private final LinearLayout wheels;

    WLQQPickerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, R.id.picker_cancel, "取消"));
        // A zero-width spacer with weight 1 pushes cancel to the left edge and OK to the right
        // edge.
        bar.addView(new View(context), new LayoutParams(0, 1, 1));
        bar.addView(button(context, R.id.picker_ok, "确定"));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Button button(Context context, int id, String text) {
        // Passing borderlessButtonStyle as the default style attribute gives flat text buttons.
        Button b = new Button(context, null, android.R.attr.borderlessButtonStyle);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(this);
        return b;
    }

    /** 加一个 min..max 的滚轮, 后面跟着单位 (可为 null) */
    NumberPicker wheel(int id, int min, int max, String unit) {
        NumberPicker np = new NumberPicker(getContext());
        np.setId(id);
        np.setMinValue(min);
        np.setMaxValue(max);
        // Blocking descendant focus stops the wheel's inner text field from taking focus and
        // raising the keyboard, so values change only by scrolling.
        np.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(np);
        if (unit != null) {
            TextView tv = new TextView(getContext());
            tv.setText(unit);
            // This padding is in raw pixels, not dp.
            tv.setPadding(8, 0, 24, 0);
            wheels.addView(tv);
        }
        return np;
    }

    static void set(NumberPicker np, int value) {
        // Clamps into the wheel's current range before setting, e.g. with range 1..28, 31 becomes
        // 28 and 0 becomes 1.
        np.setValue(Math.max(np.getMinValue(), Math.min(np.getMaxValue(), value)));
    }

    @Override
    public void onClick(View v) {
        // Any other bar button id falls through to cancel.
        if (v.getId() == R.id.picker_ok) {
            confirm();
        } else {
            cancel();
        }
    }

    abstract void confirm();

    abstract void cancel();
}
