// Stand-in for FlycoDialog's com.flyco.dialog.widget.ActionSheetDialog (the library is not served by any Maven
// registry). Only the members the project calls: a bottom sheet with a title, one row per item and a cancel row,
// sliding in on show and out on dismiss.
package com.flyco.dialog.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * An action sheet at the bottom of the screen. Tapping a row calls the OnOperItemClickL; the cancel row and a tap
 * outside (unless turned off) dismiss it.
 */
public class ActionSheetDialog extends Dialog {
    private static final int COLOR_TEXT = 0xff303030;
    private static final int COLOR_TITLE = 0xff8f8f8f;
    private static final int COLOR_DIVIDER = 0xffdddddd;

    private final LinearLayout mSheet;
    private final TextView mTitleView;
    private final ListView mListView;
    private final TextView mCancelView;
    private long mInnerAnimDuration = 350;
    private OnOperItemClickL mOnOperItemClickL;
    private boolean isDismissing;

    /**
     * @param items      the rows, top to bottom
     * @param animateView not used by this stand-in (the project passes null)
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        int rowHeight = (int) (48 * density);

        mSheet = new LinearLayout(context);
        mSheet.setOrientation(LinearLayout.VERTICAL);
        mSheet.setPadding(padding, padding, padding, padding);

        LinearLayout itemsBox = new LinearLayout(context);
        itemsBox.setOrientation(LinearLayout.VERTICAL);
        itemsBox.setBackground(roundedWhite(5 * density));
        mTitleView = new TextView(context);
        mTitleView.setText("提示");
        mTitleView.setTextColor(COLOR_TITLE);
        mTitleView.setTextSize(14);
        mTitleView.setGravity(Gravity.CENTER);
        itemsBox.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        mListView = new ListView(context);
        mListView.setDivider(new ColorDrawable(COLOR_DIVIDER));
        mListView.setDividerHeight(1);
        mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setGravity(Gravity.CENTER);
                row.setTextColor(COLOR_TEXT);
                row.setTextSize(17);
                row.setMinHeight(rowHeight);
                return row;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        // By default the rows slide up one after another as the sheet opens.
        TranslateAnimation rowIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 6f, Animation.RELATIVE_TO_SELF, 0);
        rowIn.setDuration(mInnerAnimDuration);
        mListView.setLayoutAnimation(new LayoutAnimationController(rowIn, 0.12f));
        itemsBox.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mSheet.addView(itemsBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mCancelView = new TextView(context);
        mCancelView.setText("取消");
        mCancelView.setTextColor(COLOR_TEXT);
        mCancelView.setTextSize(17);
        mCancelView.setGravity(Gravity.CENTER);
        mCancelView.setBackground(roundedWhite(5 * density));
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight);
        cancelParams.topMargin = padding;
        mSheet.addView(mCancelView, cancelParams);

        setContentView(mSheet);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows or hides the title row above the items; shown unless set.
     */
    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mTitleView.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * How the rows appear when the sheet opens; null shows them all at once.
     */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
        mListView.setLayoutAnimation(animation);
        return this;
    }

    public ActionSheetDialog cancelText(String cancelText) {
        mCancelView.setText(cancelText);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    /**
     * @return how long, in milliseconds, the sheet takes to slide in or out
     */
    public long getInnerAnimDuration() {
        return mInnerAnimDuration;
    }

    @Override
    public void show() {
        isDismissing = false;
        super.show();
        mListView.scheduleLayoutAnimation();
        slide(true);
    }

    /**
     * Slides the sheet down, then closes the dialog: it is gone getInnerAnimDuration() after this call.
     */
    @Override
    public void dismiss() {
        if (isDismissing || !isShowing()) {
            return;
        }
        isDismissing = true;
        slide(false);
    }

    private void slide(final boolean in) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mInnerAnimDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                mSheet.setTranslationY((in ? 1f - fraction : fraction) * mSheet.getHeight());
            }
        });
        if (!in) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ActionSheetDialog.super.dismiss();
                    mSheet.setTranslationY(0);
                }
            });
        }
        animator.start();
    }

    private static GradientDrawable roundedWhite(float radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(radius);
        return background;
    }
}
