// Stand-in for bigkoo Android-PickerView 3's com.bigkoo.pickerview.lib.WheelView (the library is not served by
// any Maven registry). Only the members the project calls: a vertical wheel that draws the adapter's items,
// follows drags, flings and taps, and settles on one item.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * A vertical wheel of text items. The item under the two divider lines in the middle is the current one.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private static final int SETTLE_DURATION = 200;
    private static final int COLOR_CENTER = 0xff2a2a2a;
    private static final int COLOR_OUTER = 0xffa8a8a8;
    private static final int COLOR_DIVIDER = 0xffd5d5d5;

    private WheelAdapter mAdapter;
    private boolean isCyclic = true;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final int mItemHeight;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    // Scroll position in pixels: item i is centred when mOffset == i * mItemHeight.
    private float mOffset;
    private boolean isFlinging;

    /**
     * Unlike the library's WheelView, which also has a Context and AttributeSet constructor and is
     * declared in the library's own layouts, this stub has only this constructor, so it cannot be
     * inflated from XML.
     */
    public WheelView(Context context) {
        super(context);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mDividerPaint.setColor(COLOR_DIVIDER);
        mDividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        mItemHeight = (int) Math.ceil((metrics.descent - metrics.ascent) * 2.2f);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                isFlinging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mOffset = clampOffset(mOffset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = isCyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = isCyclic ? Integer.MAX_VALUE / 2 : maxOffset();
                mScroller.fling(0, Math.round(mOffset), 0, (int) -velocityY, 0, 0, min, max);
                isFlinging = true;
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on an item above or below the middle rolls the wheel to it.
                int rows = Math.round((e.getY() - getHeight() / 2f) / mItemHeight);
                settleTo((Math.round(mOffset / mItemHeight) + rows) * mItemHeight);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        mOffset = clampOffset(mOffset);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * A cyclic wheel follows its last item with the first again; otherwise it stops at both ends. Cyclic unless
     * set.
     */
    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        mOffset = clampOffset(mOffset);
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        mScroller.forceFinished(true);
        isFlinging = false;
        mOffset = clampOffset(currentItem * mItemHeight);
        invalidate();
    }

    /**
     * The current item can only be read back here; the library's WheelView also reports each
     * settled choice through setOnItemSelectedListener, which this stub does not have.
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int position = Math.round(mOffset / mItemHeight);
        return isCyclic ? floorMod(position, count) : Math.max(0, Math.min(count - 1, position));
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            width = Math.max(width, (int) mTextPaint.measureText(String.valueOf(mAdapter.getItem(i))));
        }
        width += mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int count = getItemsCount();
        if (count > 0) {
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = -(metrics.ascent + metrics.descent) / 2f;
            int first = (int) Math.floor(mOffset / mItemHeight);
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int position = first - half; position <= first + half; position++) {
                if (!isCyclic && (position < 0 || position >= count)) {
                    continue;
                }
                float y = centerY + position * mItemHeight - mOffset;
                float distance = Math.abs(y - centerY);
                boolean isCenter = distance < mItemHeight / 2f;
                mTextPaint.setColor(isCenter ? COLOR_CENTER : COLOR_OUTER);
                // Items fade out towards the top and bottom edges.
                float fade = 1f - Math.min(1f, distance / (mItemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
                mTextPaint.setAlpha(isCenter ? 255 : (int) (255 * fade));
                String text = String.valueOf(mAdapter.getItem(floorMod(position, count)));
                canvas.drawText(text, centerX, y + baseline, mTextPaint);
            }
        }
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mDividerPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mDividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settleTo(Math.round(mOffset / mItemHeight) * mItemHeight);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (isFlinging) {
            // A fling ends between two items: roll on to the nearer one.
            isFlinging = false;
            settleTo(Math.round(mOffset / mItemHeight) * mItemHeight);
        }
    }

    private void settleTo(float target) {
        target = clampOffset(target);
        int start = Math.round(mOffset);
        mScroller.startScroll(0, start, 0, Math.round(target) - start, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    private float clampOffset(float offset) {
        return isCyclic ? offset : Math.max(0, Math.min(maxOffset(), offset));
    }

    private int maxOffset() {
        return Math.max(0, getItemsCount() - 1) * mItemHeight;
    }

    private static int floorMod(int value, int count) {
        return ((value % count) + count) % count;
    }
}
