package com.elnolin.lianshang.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * XRecyclerView that draws a section header pinned over the top of the list. The adapter must
 * implement IPinnedHeader; on every scroll the caller passes the first visible position to
 * configureHeaderView, and the adapter says whether the header is hidden, shown, or being pushed
 * up by the next section's first row, and fills it in for that position. Positions are the list's
 * own, so the refresh header row is position 0.
 */
public class PinnedHeaderRecyclerView extends XRecyclerView {

    private IPinnedHeader mPinnedHeaderAdapter;
    /**
     * Drawn over the list but never added to it, so it takes no touches.
     */
    private View mHeaderView;
    private boolean mHeaderViewVisible = false;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(ViewGroup view) {
        mHeaderView = view;
    }

    /**
     * The adapter must implement IPinnedHeader.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        mPinnedHeaderAdapter = (IPinnedHeader) adapter;
    }

    public void configureHeaderView(int position) {
        switch (mPinnedHeaderAdapter.getPinnedHeaderState(position)) {
            case IPinnedHeader.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case IPinnedHeader.PINNED_HEADER_VISIBLE:
                mPinnedHeaderAdapter.configurePinnedHeader(mHeaderView, position);
                layoutHeaderView(0);
                mHeaderViewVisible = true;
                break;
            case IPinnedHeader.PINNED_HEADER_PUSHED_UP:
                mPinnedHeaderAdapter.configurePinnedHeader(mHeaderView, position);
                // The header rides on the bottom of the first visible row, the last of its
                // section, once that bottom is higher than the header is tall.
                int headerHeight = measureHeaderView();
                int bottom = getLayoutManager().findViewByPosition(position).getBottom();
                layoutHeaderView(bottom < headerHeight ? bottom - headerHeight : 0);
                mHeaderViewVisible = true;
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Measures the header across the list's width; returns its height.
     */
    private int measureHeaderView() {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, lp.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST), 0, lp.height);
        mHeaderView.measure(widthSpec, heightSpec);
        return mHeaderView.getMeasuredHeight();
    }

    /**
     * Measured again each time, because the texts the adapter has just set may change its size.
     */
    private void layoutHeaderView(int top) {
        int height = measureHeaderView();
        mHeaderView.layout(0, top, mHeaderView.getMeasuredWidth(), top + height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderViewVisible) {
            canvas.save();
            canvas.translate(mHeaderView.getLeft(), mHeaderView.getTop());
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }
}
