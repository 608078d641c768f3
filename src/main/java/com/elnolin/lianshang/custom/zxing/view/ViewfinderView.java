/*
 * Draws the scan overlay and holds the frame rectangle that CaptureActivity crops preview frames
 * to. The size callback works out the frame before the first draw. onDraw then paints, with one
 * shared Paint, in a fixed order: the dim mask around the frame, a thin white border, the corner
 * marks, then the hint. Until the view has been laid out, the frame is an empty rect at the
 * origin.
 */
package com.elnolin.lianshang.custom.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.elnolin.lianshang.R;

/**
 * Overlay over the camera preview: a square frame centered in the view, the area around it
 * dimmed, corner marks on the frame and the hint text under it. CaptureActivity decodes only the
 * part of the preview frame that lies inside getFramingRect().
 */
public class ViewfinderView extends View {

    /**
     * One Paint is reused for every shape, and each block in onDraw sets the style and color it
     * needs. The hint text is therefore drawn with the fill style left by the corner block.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private final int mMaskColor;
    private final int mCornerColor;
    private final int mCornerLength;
    private final int mCornerWidth;
    private final float mHintTextSize;
    private final String mHint;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMaskColor = ContextCompat.getColor(context, R.color.viewfinder_mask);
        mCornerColor = ContextCompat.getColor(context, R.color.viewfinder_corner);
        // Corner sizes are given in dp and truncated to whole pixels: at density 3 the corners are
        // 54 px long and 12 px thick.
        mCornerLength = (int) (18 * density);
        mCornerWidth = (int) (4 * density);
        // Uses scaledDensity, so the hint follows the user's font size setting while the corner
        // sizes do not.
        mHintTextSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        mHint = context.getString(R.string.capture_hint);
    }

    /**
     * The frame in this view's coordinates: a square of two thirds of the shorter side, centered.
     */
    public Rect getFramingRect() {
        // Returns the live instance that onSizeChanged rewrites, not a copy; changing it moves the
        // drawn frame too.
        return mFrame;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080x1920 view gives side 720, left 180 and top 600, so the frame is (180,
        // 600, 900, 1320).
        int side = Math.min(w, h) * 2 / 3;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        mFrame.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Rect frame = mFrame;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mMaskColor);
        // The four mask bands do not overlap: full-width strips above and below, and the two side
        // bands between them. So no area is painted twice.
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mCornerColor);
        int l = mCornerLength;
        int c = mCornerWidth;
        // Each corner is two rects inside the frame that meet at the corner: one l long and c
        // thick along the edge, and one c wide and l tall.
        canvas.drawRect(frame.left, frame.top, frame.left + l, frame.top + c, mPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + c, frame.top + l, mPaint);
        canvas.drawRect(frame.right - l, frame.top, frame.right, frame.top + c, mPaint);
        canvas.drawRect(frame.right - c, frame.top, frame.right, frame.top + l, mPaint);
        canvas.drawRect(frame.left, frame.bottom - c, frame.left + l, frame.bottom, mPaint);
        canvas.drawRect(frame.left, frame.bottom - l, frame.left + c, frame.bottom, mPaint);
        canvas.drawRect(frame.right - l, frame.bottom - c, frame.right, frame.bottom, mPaint);
        canvas.drawRect(frame.right - c, frame.bottom - l, frame.right, frame.bottom, mPaint);

        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(mHintTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The hint is centered on the view's width, with its baseline two text sizes below the
        // frame's bottom edge.
        canvas.drawText(mHint, width / 2f, frame.bottom + mHintTextSize * 2, mPaint);
    }
}
