package com.elnolin.lianshang.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Frame whose height folds between 0 (collapsed, the view is GONE) and its content's height
 * (expanded). expand() and collapse() animate the height with the interpolator set through
 * setInterpolator; collapse(false) folds it at once. It starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {

    private static final int DURATION = 300;

    /**
     * Share of the content height shown: 0 collapsed, 1 expanded. An overshooting interpolator can
     * take it briefly past either end.
     */
    private float mExpansion = 0f;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator mAnimator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    private void setExpanded(boolean expanded, boolean animate) {
        float target = expanded ? 1f : 0f;
        // A running fold is stopped where it is, and the new one starts from there.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animate || mExpansion == target) {
            setExpansion(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mExpansion, target);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setExpansion(float expansion) {
        mExpansion = expansion;
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children keep their full height and are clipped to the part shown. An overshoot
        // while collapsing dips below 0, which is held at 0.
        setMeasuredDimension(getMeasuredWidth(), Math.max(0, Math.round(getMeasuredHeight() * mExpansion)));
    }
}
