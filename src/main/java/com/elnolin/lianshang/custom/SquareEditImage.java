/*
 * Square image tile that draws a delete icon in its top-right corner and sends each click either
 * to a delete callback or to a normal click callback, depending on where the finger was lifted.
 * The constructors all run init, which registers the view as its own click listener, creates the
 * paint and decodes the icon bitmap. onTouchEvent stores the lift-off point before the framework
 * turns the touch into a click. onClick then tests that point against a rectangle around the icon.
 * Callers receive both outcomes through the nested SquareEditClick interface set by
 * setOnClickLinstener.
 */
package com.elnolin.lianshang.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elnolin.lianshang.R;

/**
 * Description :方块展示图
 */
public class SquareEditImage extends ImageView implements View.OnClickListener {

    /**
     * Delete icon, decoded once in init; onDraw and onClick both read its size, so init must run
     * before either.
     */
    private Bitmap mBitmap;
    private Paint mPaint;
    /**
     * Touch coordinates from the most recent ACTION_UP, relative to this view; onClick reads them
     * to decide which callback to fire.
     */
    private int x;
    private int y;
    private SquareEditClick mSquareEditClick;

    public SquareEditImage(Context context) {
        this(context, null);
    }

    public SquareEditImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareEditImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stores the single receiver for both click outcomes; while it is null, clicks do nothing.
     */
    public void setOnClickLinstener(SquareEditClick squareEditClick){
        mSquareEditClick = squareEditClick;
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public SquareEditImage(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the measured height follow the width,
        // so the tile comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void init(){
        setOnClickListener(this);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.delete_image);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        // Places the icon 10 px in from the right and top edges; for example, a 200 px wide view
        // with a 40 px icon draws it at x = 150, y = 10.
        float left = width - mBitmap.getWidth() - 10;

        canvas.drawBitmap(mBitmap,left, 10, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The point is recorded before super.onTouchEvent runs, because the super call is what
        // leads to onClick on ACTION_UP, and onClick needs the coordinates already set.
        if (event.getAction() == MotionEvent.ACTION_UP){
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The hit box is wider than the drawn icon: it starts 20 px left of the icon's width
        // instead of 10 and runs 30 px below its height, which makes the small target easier to
        // tap. With a 200 px view and a 40 px icon it spans x 140 to 200 and y 0 to 70.
        int left = getMeasuredWidth() - mBitmap.getWidth() - 20;
        Rect deleteRect = new Rect(left,0,getMeasuredWidth(),mBitmap.getHeight()+30);

        if (mSquareEditClick != null) {
            if (deleteRect.contains(x, y)) {
                mSquareEditClick.onDeleteClick(v);
            } else {
                mSquareEditClick.onClick(v);
            }
        }
    }

    public interface SquareEditClick{

        void onClick(View v);

        void onDeleteClick(View v);
    }
}
