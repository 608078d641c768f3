/*
 * An ImageView measured as a square, with its height always taken from the width it is given.
 */
package com.elnolin.lianshang.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Description :方块图片, the plain sibling of SquareEditImage without the delete badge.
 */
public class SquareImage extends ImageView {

    public SquareImage(Context context) {
        this(context, null);
    }

    public SquareImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both sides, so an exact width of 120px also yields a height
        // of 120px, whatever height the parent offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
