package com.elnolin.lianshang.custom.clipimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay for ClipImageActivity: a square frame centred in the view, HORIZONTAL_PADDING_DP in from
 * the left and right edges, with everything outside it dimmed. ClipZoomImageView uses the same
 * frame, so it must lie exactly over this view.
 */
public class ClipImageBorderView extends View {

    /**
     * Gap between the frame and the left and right edges of the view.
     */
    static final int HORIZONTAL_PADDING_DP = 20;
    private static final int BORDER_WIDTH_DP = 1;

    private int mHorizontalPadding;
    private Paint mPaint;
    private float mBorderWidth;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHorizontalPadding = Math.round(HORIZONTAL_PADDING_DP * density);
        mBorderWidth = BORDER_WIDTH_DP * density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int frameWidth = width - 2 * mHorizontalPadding;
        int verticalPadding = (height - frameWidth) / 2;

        // Dim the four areas around the frame: above, below, left and right of it.
        mPaint.setColor(Color.parseColor("#AA000000"));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, verticalPadding, mPaint);
        canvas.drawRect(0, height - verticalPadding, width, height, mPaint);
        canvas.drawRect(0, verticalPadding, mHorizontalPadding, height - verticalPadding, mPaint);
        canvas.drawRect(width - mHorizontalPadding, verticalPadding, width, height - verticalPadding, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mHorizontalPadding, verticalPadding, width - mHorizontalPadding, height - verticalPadding, mPaint);
    }
}
