package com.elnolin.lianshang.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically: the first child (the goods info) fills the layout, the second (the
 * details) waits below it. Pulling up at the bottom of the first page slides the second one in
 * (OPEN); pulling down at the top of the second page slides back (CLOSE). A pull shorter than a
 * fifth of the height springs back. The listener hears every change of status.
 */
public class SlideDetailsLayout extends ViewGroup {

    private static final int DURATION = 300;
    /**
     * Share of the height a pull must pass to switch pages.
     */
    private static final float PERCENT = 0.2f;

    public enum Status {
        /**
         * The first page is shown.
         */
        CLOSE,
        /**
         * The second page is shown.
         */
        OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mOnSlideDetailsListener;
    private View mFrontView;
    private View mBehindView;
    /**
     * How far both pages are moved up: 0 shows the first page, the height shows the second.
     */
    private float mSlideOffset = 0f;
    private float mInitMotionX;
    private float mInitMotionY;
    private int mTouchSlop;
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mOnSlideDetailsListener = listener;
    }

    /**
     * Shows the second page, sliding when smooth is true.
     */
    public void smoothOpen(boolean smooth) {
        slideTo(getMeasuredHeight(), smooth);
        setStatus(Status.OPEN);
    }

    /**
     * Shows the first page, sliding when smooth is true.
     */
    public void smoothClose(boolean smooth) {
        slideTo(0, smooth);
        setStatus(Status.CLOSE);
    }

    private void setStatus(Status status) {
        if (mStatus != status) {
            mStatus = status;
            if (mOnSlideDetailsListener != null) {
                mOnSlideDetailsListener.onStatusChanged(status);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFrontView = getChildAt(0);
        mBehindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each page is exactly as large as the layout.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mFrontView.measure(childWidthSpec, childHeightSpec);
        mBehindView.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mFrontView.layout(0, 0, width, height);
        mBehindView.layout(0, height, width, 2 * height);
        // An open layout that changes size keeps the second page in view.
        if (changed && mStatus == Status.OPEN) {
            setSlideOffset(height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitMotionX = ev.getX();
                mInitMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mInitMotionX;
                float dy = ev.getY() - mInitMotionY;
                // Only a mostly vertical pull that the page under the finger cannot scroll
                // any further is taken over.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean intercept = false;
                    if (mStatus == Status.CLOSE && dy < 0) {
                        intercept = !canScrollVertically(mFrontView, 1, mInitMotionX, mInitMotionY);
                    } else if (mStatus == Status.OPEN && dy > 0) {
                        intercept = !canScrollVertically(mBehindView, -1, mInitMotionX, mInitMotionY);
                    }
                    if (intercept) {
                        // The slide is measured from here, so the page does not jump by the slop.
                        mInitMotionY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitMotionY;
                float offset = mStatus == Status.CLOSE ? -dy : getMeasuredHeight() - dy;
                setSlideOffset(Math.max(0, Math.min(getMeasuredHeight(), offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float threshold = getMeasuredHeight() * PERCENT;
                if (mStatus == Status.CLOSE) {
                    if (mSlideOffset > threshold) {
                        smoothOpen(true);
                    } else {
                        smoothClose(true);
                    }
                } else {
                    if (getMeasuredHeight() - mSlideOffset > threshold) {
                        smoothClose(true);
                    } else {
                        smoothOpen(true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void slideTo(float offset, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!smooth) {
            setSlideOffset(offset);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, offset);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setSlideOffset(float offset) {
        mSlideOffset = offset;
        mFrontView.setTranslationY(-offset);
        mBehindView.setTranslationY(-offset);
    }

    /**
     * Whether the view, or a view inside it under the point (x, y), can still scroll in the
     * direction: 1 for down, -1 for up. x and y are in the view's own coordinates; a settled page
     * sits at the layout's top-left, so for a page they are the layout's coordinates.
     */
    private boolean canScrollVertically(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childX < child.getWidth()
                        && childY >= 0 && childY < child.getHeight()
                        && canScrollVertically(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
