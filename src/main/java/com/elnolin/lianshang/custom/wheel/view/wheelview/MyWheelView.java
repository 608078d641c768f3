/*
 * The scroll position mPosition is a float in item units; drags change it directly, while flings
 * and settles run an OverScroller in pixels (position times mItemHeight) that computeScroll turns
 * back into items. Each position change rounds mPosition into mCurrentItem, and only a changed
 * result reaches the changing listeners. A fling that stops rolls on into a settle, and the end of
 * a settle sends onScrollingFinished. Item views come from the adapter on every draw and are
 * measured, laid out and drawn straight onto the canvas, and the first item's height sets the
 * height of each row.
 */
package com.elnolin.lianshang.custom.wheel.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing the item views of a MyWheelViewAdapter. The item between the two
 * divider lines in the middle is the current one. It follows drags, flings and taps and always
 * comes to rest on an item; it stops at the first and the last item.
 */
public class MyWheelView extends View {
    /**
     * Rows shown; onDraw also draws one extra row past each half so rows cut by the edges are
     * filled while scrolling.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for the roll onto an item.
     */
    private static final int SETTLE_DURATION = 200;
    private static final int DEFAULT_ITEM_HEIGHT = 40; // dp, while there are no items to measure
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;
    /**
     * From almost opaque white at the edge to transparent towards the middle.
     */
    private static final int[] SHADOW_COLORS = new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};

    private MyWheelViewAdapter mViewAdapter;
    // Scroll position in items: item i is centred when mPosition == i.
    private float mPosition;
    /**
     * Always Math.round(mPosition) once a change is applied; the index the listeners and
     * getCurrentItem report.
     */
    private int mCurrentItem;
    /**
     * Row height in pixels; every position is divided or multiplied by it, so onMeasure keeps it
     * at least 1.
     */
    private int mItemHeight;
    /**
     * Set while the scroller runs a fling, so computeScroll knows to settle once it ends.
     */
    private boolean isFlinging;
    // Rolling to rest on an item after a drag, a fling or a tap.
    private boolean isSettling;
    /**
     * True between onScrollingStarted and onScrollingFinished, so each is sent once per motion.
     */
    private boolean isScrollingPerformed;

    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private final Paint mDividerPaint = new Paint();
    private final GradientDrawable mTopShadow =
            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
    private final GradientDrawable mBottomShadow =
            new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
    // Parent handed to the adapter for the item views; they are drawn by this view, never attached.
    private final LinearLayout mItemsParent;
    // Item views reused slot by slot from one draw to the next.
    private final List<View> mCachedViews = new ArrayList<>();

    private final List<MyOnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<MyOnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<MyOnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The item count may have shrunk under the current position.
            mPosition = clampPosition(mPosition);
            // When the clamp moved the position, the rounded item may change and the changing
            // listeners hear of it.
            updateCurrentItem();
            // The first item may have a new height, so the wheel is measured again.
            requestLayout();
            invalidate();
        }
    };

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemsParent = new LinearLayout(context);
        mItemHeight = dp(DEFAULT_ITEM_HEIGHT);
        mDividerPaint.setColor(COLOR_DIVIDER);
        mDividerPaint.setStrokeWidth(dp(1));
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops any fling or settle, so a moving wheel can be caught.
                mScroller.forceFinished(true);
                isFlinging = false;
                isSettling = false;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so dragging up makes it
                // positive and brings later items to the middle; with 120 px rows a 60 px drag
                // moves half an item.
                setPosition(mPosition + distanceY / mItemHeight);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The fling runs in pixels from 0 to (count - 1) rows: 10 items of 120 px give 0
                // to 1080. Math.max keeps the range at 0 for an empty list. The velocity is
                // negated because a downward fling, with positive velocityY, must bring earlier
                // items.
                int max = (Math.max(getItemsCount(), 1) - 1) * mItemHeight;
                mScroller.fling(0, Math.round(mPosition * mItemHeight), 0, (int) -velocityY, 0, 0, 0, max);
                isFlinging = true;
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on the middle item clicks it; a tap above or below rolls the wheel there.
                int rows = Math.round((e.getY() - getHeight() / 2f) / mItemHeight);
                // With 120 px rows on a 600 px wheel, a tap at y = 60 gives (60 - 300) / 120 = -2,
                // so the wheel rolls two items back; settleTo clamps it at the ends.
                if (rows == 0) {
                    for (MyOnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(MyWheelView.this, mCurrentItem);
                    }
                } else {
                    startScrolling();
                    settleTo(mCurrentItem + rows);
                }
                return true;
            }
        });
    }

    /**
     * Shows the adapter's items from the first one, without telling the changing listeners.
     */
    public void setViewAdapter(MyWheelViewAdapter viewAdapter) {
        // The old adapter stops telling this wheel about its data.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // Any motion ends first, so the scroller cannot move the new list to a stale position.
        stopScrolling();
        mPosition = 0;
        mCurrentItem = 0;
        // The cached views came from the old adapter.
        mCachedViews.clear();
        requestLayout();
        invalidate();
    }

    /**
     * Moves straight to the item (clamped to the list); the changing listeners hear of it when the
     * current item changes.
     */
    public void setCurrentItem(int index) {
        // Stopping first keeps a running fling or settle from overwriting the new position.
        stopScrolling();
        // setPosition clamps, and when the rounded item changes it calls the changing listeners
        // before returning.
        setPosition(index);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(MyOnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(MyOnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The first item's view sets the height of every row.
        mItemHeight = dp(DEFAULT_ITEM_HEIGHT);
        if (getItemsCount() > 0) {
            // Asked through slot 0, so the same view is reused for the first drawn row.
            View item = getItemView(0, 0);
            if (item != null) {
                // UNSPECIFIED height lets the view report its natural height, padding included.
                item.measure(MeasureSpec.makeMeasureSpec(itemWidth(width), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = Math.max(item.getMeasuredHeight(), 1);
            }
        }
        // With 120 px rows the wheel asks for 600 px plus padding, and resolveSize keeps that
        // within the parent's limit.
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int itemWidth = itemWidth(width);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int count = getItemsCount();
        // Floor picks the row just at or above the middle: with mPosition 2.4, first is 2 and
        // indices -1 to 5 are tried, -1 being skipped.
        int first = (int) Math.floor(mPosition);
        int half = VISIBLE_ITEMS / 2 + 1;
        // Counts only drawn rows, so cached views stay packed from slot 0.
        int slot = 0;
        for (int index = first - half; index <= first + half; index++) {
            if (index < 0 || index >= count) {
                continue;
            }
            View item = getItemView(index, slot++);
            if (item == null) {
                continue;
            }
            // The views are never attached, so they must be measured and laid out by hand before
            // each draw.
            item.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, itemWidth, mItemHeight);
            // With centerY 300, 120 px rows and mPosition 2.4, item 3 draws at 300 - 60 + 0.6 *
            // 120 = 312.
            float top = centerY - mItemHeight / 2f + (index - mPosition) * mItemHeight;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            item.draw(canvas);
            canvas.restore();
        }
        // Items fade out towards the top and bottom edges.
        int shadowHeight = (int) (centerY - mItemHeight / 2f);
        mTopShadow.setBounds(0, 0, width, shadowHeight);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, getHeight() - shadowHeight, width, getHeight());
        mBottomShadow.draw(canvas);
        // The two dividers frame the middle row.
        canvas.drawLine(0, centerY - mItemHeight / 2f, width, centerY - mItemHeight / 2f, mDividerPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, width, centerY + mItemHeight / 2f, mDividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // At the end of a drag with no fling running, the wheel rolls onto the nearest item. A
        // fling keeps the scroller busy and ends in computeScroll instead, and a tap on the middle
        // row never sets isScrollingPerformed.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mScroller.isFinished() && isScrollingPerformed) {
            settleTo(Math.round(mPosition));
        }
        // onDown returns true, so the view keeps getting the rest of each gesture.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Scroller pixels back to item units: 288 px at 120 px a row is position 2.4.
            setPosition((float) mScroller.getCurrY() / mItemHeight);
            postInvalidateOnAnimation();
        } else if (isFlinging) {
            // A fling ends between two items: roll on to the nearer one.
            isFlinging = false;
            // settleTo sets isSettling, so the end of this roll reaches the last branch.
            settleTo(Math.round(mPosition));
        } else if (isSettling) {
            // Reached once, after the settle's last frame, to close the motion for the scroll
            // listeners.
            isSettling = false;
            isScrollingPerformed = false;
            for (MyOnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void startScrolling() {
        // Drags call this on every move, but the listeners are told only once.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (MyOnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void stopScrolling() {
        // forceFinished makes the scroller report finished, so computeScroll moves it no further.
        mScroller.forceFinished(true);
        isFlinging = false;
        isSettling = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (MyOnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void settleTo(int index) {
        isSettling = true;
        // With 120 px rows and mPosition 2.4, start is 288 and the target is 240, a 48 px roll
        // back over 200 ms.
        int start = Math.round(mPosition * mItemHeight);
        int target = Math.round(clampPosition(index)) * mItemHeight;
        mScroller.startScroll(0, start, 0, target - start, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    private void setPosition(float position) {
        // The clamp keeps the position between 0 and the last item, and at 0 for an empty list.
        mPosition = clampPosition(position);
        updateCurrentItem();
        invalidate();
    }

    private void updateCurrentItem() {
        // Math.round rounds halves up, so 2.5 makes item 3 current.
        int current = Math.round(mPosition);
        if (current != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = current;
            for (MyOnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, current);
            }
        }
    }

    private float clampPosition(float position) {
        // With no items min gives -1 and max lifts it to 0.
        return Math.max(0, Math.min(getItemsCount() - 1, position));
    }

    /**
     * Reuses the view cached at this slot and stores whatever the adapter returns, null included.
     * Callers only reach here with items, which means an adapter is set.
     */
    private View getItemView(int index, int slot) {
        View cached = slot < mCachedViews.size() ? mCachedViews.get(slot) : null;
        View item = mViewAdapter.getItem(index, cached, mItemsParent);
        if (slot < mCachedViews.size()) {
            mCachedViews.set(slot, item);
        } else {
            mCachedViews.add(item);
        }
        return item;
    }

    private int itemWidth(int width) {
        // Never negative, even when padding is wider than the view.
        return Math.max(width - getPaddingLeft() - getPaddingRight(), 0);
    }

    private int dp(int value) {
        // Converts dp to pixels for this screen and drops the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
