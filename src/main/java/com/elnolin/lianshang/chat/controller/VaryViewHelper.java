package com.elnolin.lianshang.chat.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态视图辅助类
 * <br>
 * Shows another view in the target view's place: the target is taken out of its parent and the
 * new view goes in at the same index with the target's layout params, so it fills exactly the
 * target's slot. restoreView() puts the target back. The parent is looked up on the first switch,
 * so the target only needs a parent by then.
 */
public class VaryViewHelper implements IVaryViewHelper {
    private View mView;
    private ViewGroup mParentView;
    private int mViewIndex;
    private ViewGroup.LayoutParams mParams;
    private View mCurrentView;

    public VaryViewHelper(View view) {
        mView = view;
        mCurrentView = view;
    }

    private void init() {
        mParams = mView.getLayoutParams();
        mParentView = (ViewGroup) mView.getParent();
        mViewIndex = mParentView.indexOfChild(mView);
    }

    @Override
    public void showLayout(View layout) {
        if (mParentView == null) {
            init();
        }
        mCurrentView = layout;
        // Showing the view that is already in the slot changes nothing.
        if (mParentView.getChildAt(mViewIndex) != layout) {
            ViewGroup oldParent = (ViewGroup) layout.getParent();
            if (oldParent != null) {
                oldParent.removeView(layout);
            }
            mParentView.removeViewAt(mViewIndex);
            mParentView.addView(layout, mViewIndex, mParams);
        }
    }

    @Override
    public View getCurrentLayout() {
        return mCurrentView;
    }

    @Override
    public void restoreView() {
        showLayout(mView);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public View inflate(int layoutId) {
        // No parent here: showLayout gives the view the target's layout params.
        return LayoutInflater.from(mView.getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return mView.getContext();
    }
}
