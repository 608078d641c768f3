package com.elnolin.lianshang.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.elnolin.lianshang.R;

/**
 * The "fly to cart" dot. It is added over the whole window (the decor view), so the start and end
 * points are window coordinates. startBeizerAnimation moves a red dot from the start point to the
 * end point along a quadratic Bezier curve, then removes the view from its parent.
 */
public class NXHooldeView extends View {

    private static final int DURATION = 600;
    private static final int RADIUS_DP = 8;

    private Paint mPaint;
    private float mRadius;
    private Point mStartPosition;
    private Point mEndPosition;
    /**
     * Where the dot is drawn; null until the animation starts, so nothing is drawn before it.
     */
    private Point mCurrentPosition;

    public NXHooldeView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mRadius = RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    public void setStartPosition(Point startPosition) {
        mStartPosition = startPosition;
    }

    public void setEndPosition(Point endPosition) {
        mEndPosition = endPosition;
    }

    /**
     * The control point sits level with the end point, straight above or below the start point,
     * so the dot rises first and then turns towards the cart, staying between the two points.
     */
    public void startBeizerAnimation() {
        Point controlPoint = new Point(mStartPosition.x, mEndPosition.y);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), mStartPosition, mEndPosition);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentPosition = (Point) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(NXHooldeView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentPosition != null) {
            canvas.drawCircle(mCurrentPosition.x, mCurrentPosition.y, mRadius, mPaint);
        }
    }

    /**
     * Point on the quadratic Bezier curve start → control → end at fraction t:
     * (1-t)²·start + 2t(1-t)·control + t²·end.
     */
    private static class BezierEvaluator implements TypeEvaluator<Point> {

        private Point mControlPoint;

        BezierEvaluator(Point controlPoint) {
            mControlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            float u = 1 - t;
            int x = Math.round(u * u * startValue.x + 2 * t * u * mControlPoint.x + t * t * endValue.x);
            int y = Math.round(u * u * startValue.y + 2 * t * u * mControlPoint.y + t * t * endValue.y);
            return new Point(x, y);
        }
    }
}
