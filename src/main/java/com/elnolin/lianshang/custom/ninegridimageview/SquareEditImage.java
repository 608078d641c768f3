/*
 * Square image view that draws a delete icon in its top-right corner and splits clicks into delete
 * clicks and normal clicks. onTouchEvent records where the finger lifts. onClick then tests that
 * point against an area around the icon and calls onDeleteClick or onClick on the SquareEditClick
 * set through setOnClickLinstener; with none set, clicks do nothing.
 */
package com.elnolin.lianshang.custom.ninegridimageview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elnolin.lianshang.R;

public class SquareEditImage extends ImageView implements View.OnClickListener {

    private Paint mPaint;
    private Bitmap mBitmap;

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

    public void setOnClickLinstener(SquareEditClick linstener) {
        mSquareEditClick = linstener;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareEditImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the height follow the width, which
        // keeps the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void init() {
        // The view registers itself as its own click listener; a later setOnClickListener call
        // replaces it, and the split into delete and normal clicks stops.
        setOnClickListener(this);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.delete_image);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth();
        // The icon is inset 10 pixels from the right and top edges; with width 200 and a 40x40
        // icon, it covers x 150 to 190 and y 10 to 50.
        float left = measuredWidth - mBitmap.getWidth() - 10;
        float top = 10;
        canvas.drawBitmap(mBitmap, left, top, mPaint);
    }


    // 保存当前用户触屏位置
    private int x, y;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            // The point is stored before super.onTouchEvent, which triggers the click for this
            // lift, so onClick sees this gesture's point.
            y = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    private SquareEditClick mSquareEditClick;

    @Override
    public void onClick(View v) {
        int left = getMeasuredWidth() - mBitmap.getWidth() - 20;
        int top = 0;
        int right = getMeasuredWidth();
        int bottom = top + mBitmap.getHeight() + 30;
        // The hit area is larger than the drawn icon: with width 200 and a 40x40 icon, it spans x
        // 140 to 199 and y 0 to 69, since Rect.contains excludes the right and bottom edges.
        Rect rect = new Rect(left, top, right, bottom);
        if (mSquareEditClick != null) {
            if (rect.contains(x, y)) { //点击删除
                mSquareEditClick.onDeleteClick(v);
            } else {
                mSquareEditClick.onClick(v);
            }
        }
    }

    public interface SquareEditClick {
                        /*
						 * 正常点击事件
						 */

        void onClick(View v);

                        /*
						 * 点击删除
						 */

        void onDeleteClick(View v);
    }
}
