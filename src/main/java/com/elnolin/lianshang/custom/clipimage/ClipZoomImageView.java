package com.elnolin.lianshang.custom.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Image to crop in ClipImageActivity. It shares its square frame with ClipImageBorderView
 * (ClipImageBorderView.HORIZONTAL_PADDING_DP in from the left and right, centred vertically). The
 * image starts centred and just covering the frame; it can be zoomed with two fingers, up to
 * MAX_SCALE times that, and dragged, but never so far that the frame shows anything outside it.
 * clip() returns what lies inside the frame.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE = 4f;

    private int mHorizontalPadding;
    private Matrix mScaleMatrix = new Matrix();
    private ScaleGestureDetector mScaleGestureDetector;
    private int mTouchSlop;
    /**
     * Scale at which the image just covers the frame; the smallest allowed.
     */
    private float mInitScale = 1f;
    private boolean mInitialized = false;

    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;
    private boolean mIsDragging;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mHorizontalPadding = Math.round(ClipImageBorderView.HORIZONTAL_PADDING_DP
                * getResources().getDisplayMetrics().density);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new image is fitted to the frame again on the next layout.
        mInitialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mInitialized && getDrawable() != null && getWidth() > 0) {
            fitToFrame();
            mInitialized = true;
        }
    }

    /**
     * Centres the image and scales it so that its shorter side fills the frame.
     */
    private void fitToFrame() {
        Drawable d = getDrawable();
        int width = getWidth();
        int height = getHeight();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        int frameWidth = getFrameWidth();
        mInitScale = Math.max(frameWidth * 1f / dw, frameWidth * 1f / dh);
        mScaleMatrix.reset();
        mScaleMatrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
        mScaleMatrix.postScale(mInitScale, mInitScale, width / 2f, height / 2f);
        setImageMatrix(mScaleMatrix);
    }

    /**
     * Returns the part of the image shown inside the frame, at the view's resolution.
     */
    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        int frameWidth = getFrameWidth();
        return Bitmap.createBitmap(bitmap, mHorizontalPadding, getVerticalPadding(), frameWidth, frameWidth);
    }

    private int getFrameWidth() {
        return getWidth() - 2 * mHorizontalPadding;
    }

    private int getVerticalPadding() {
        return (getHeight() - getFrameWidth()) / 2;
    }

    private float getScale() {
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getMatrixRectF() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mScaleMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Moves the image back so that it covers the whole frame.
     */
    private void checkBorder() {
        RectF rect = getMatrixRectF();
        float frameLeft = mHorizontalPadding;
        float frameRight = getWidth() - mHorizontalPadding;
        float frameTop = getVerticalPadding();
        float frameBottom = getHeight() - getVerticalPadding();
        float deltaX = 0;
        float deltaY = 0;
        if (rect.left > frameLeft) {
            deltaX = frameLeft - rect.left;
        } else if (rect.right < frameRight) {
            deltaX = frameRight - rect.right;
        }
        if (rect.top > frameTop) {
            deltaY = frameTop - rect.top;
        } else if (rect.bottom < frameBottom) {
            deltaY = frameBottom - rect.bottom;
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        // The factor is trimmed so the scale stays between mInitScale and MAX_SCALE times it.
        float factor = detector.getScaleFactor();
        float target = Math.max(mInitScale, Math.min(mInitScale * MAX_SCALE, scale * factor));
        factor = target / scale;
        mScaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        checkBorder();
        setImageMatrix(mScaleMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);

        // Drags follow the centre of all fingers down, so adding or lifting a finger does not
        // make the image jump.
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        if (pointerCount != mLastPointerCount) {
            mIsDragging = false;
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (!mIsDragging) {
                    mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                // Until the fingers have moved by the touch slop the start point is kept, so a
                // slow drag still adds up to one.
                if (mIsDragging) {
                    if (getDrawable() != null) {
                        mScaleMatrix.postTranslate(dx, dy);
                        checkBorder();
                        setImageMatrix(mScaleMatrix);
                    }
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }
}
