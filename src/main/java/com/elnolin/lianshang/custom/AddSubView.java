/*
 * Inflates its three child views into itself and sends taps on minus and plus to onClick. onClick
 * changes the value only within its bounds and then redraws and notifies through changed().
 * showValue() redraws the number and enables each button only while a step that way is possible.
 * setCurrentValue and setMaxValue store what they are given as it stands and redraw without
 * calling the listener.
 */
package com.elnolin.lianshang.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;

/**
 * Quantity stepper: a minus button, the current value and a plus button. The value stays between
 * 1 and the maximum; each step made by the user is reported to the OnAddSubClickListener.
 */
public class AddSubView extends LinearLayout implements View.OnClickListener {

    private TextView tvSub;
    private TextView tvValue;
    private TextView tvAdd;
    /**
     * With the maximum at Integer.MAX_VALUE, plus has no practical limit until setMaxValue is
     * called.
     */
    private int currentValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private OnAddSubClickListener onAddSubClickListener;

    public AddSubView(Context context) {
        this(context, null);
    }

    public AddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.add_sub_view, this, true);
        tvSub = (TextView) findViewById(R.id.add_sub_sub_tv);
        tvValue = (TextView) findViewById(R.id.add_sub_value_tv);
        tvAdd = (TextView) findViewById(R.id.add_sub_add_tv);
        tvSub.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        // Draws the initial 1 and disables minus before any setter runs.
        showValue();
    }

    @Override
    public void onClick(View v) {
        if (v == tvSub) {
            // At 1 a tap on minus changes nothing and reports nothing. From 2 it goes to 1, the
            // listener gets 1, and minus is disabled.
            if (currentValue > 1) {
                currentValue--;
                changed();
            }
        } else if (v == tvAdd) {
            // With a maximum of 3 and a value of 3, plus is ignored.
            if (currentValue < maxValue) {
                currentValue++;
                changed();
            }
        }
    }

    private void changed() {
        showValue();
        if (onAddSubClickListener != null) {
            onAddSubClickListener.onNumberChange(currentValue);
        }
    }

    private void showValue() {
        tvValue.setText(String.valueOf(currentValue));
        tvSub.setEnabled(currentValue > 1);
        tvAdd.setEnabled(currentValue < maxValue);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        // There is no bounds check and no listener call here.
        this.currentValue = currentValue;
        showValue();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        showValue();
    }

    /**
     * Shows (VISIBLE) or removes (GONE) the stepper.
     */
    public void setVisibility(boolean visible) {
        // This boolean overload delegates to View's int version. GONE also frees the stepper's
        // layout space.
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnAddSubClickListener(OnAddSubClickListener onAddSubClickListener) {
        this.onAddSubClickListener = onAddSubClickListener;
    }

    public interface OnAddSubClickListener {
        /**
         * Called with the new value after each step made by a tap.
         */
        void onNumberChange(int currentNum);
    }
}
