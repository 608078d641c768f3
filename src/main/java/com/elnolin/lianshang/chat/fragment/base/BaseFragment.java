package com.elnolin.lianshang.chat.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elnolin.lianshang.chat.controller.VaryViewHelperController;

/**
 * Base for the chat fragments, the fragment twin of BaseAppCompatActivity: it keeps the host
 * context, looks views up in its own view and shows loading/empty/error views over the view
 * returned by getLoadingTargetView(). Subclasses supply the view in onCreateView and set it up in
 * initViewsAndEvents().
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext = null;
    private VaryViewHelperController mVaryViewHelperController = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity, so it is set before any view exists.
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is ready before initViewsAndEvents, so that may already show a state.
        initVaryViewHelperController();
        initViewsAndEvents();
    }

    /**
     * getView() is null before onCreateView or after onDestroyView, so calling this then throws.
     */
    protected View findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * 初始化控件和事件
     */
    protected abstract void initViewsAndEvents();

    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Call only after the target view exists. If it returns null, the controller stays null and
     * the state methods throw.
     */
    protected void initVaryViewHelperController() {
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
    }

    public void showLoading() {
        // Every view-state method here throws unless initVaryViewHelperController() ran while
        // getLoadingTargetView() returned a view.
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        mVaryViewHelperController.showLoading(null);
    }

    public void showEmpty(String msg) {
        showEmpty(msg, null);
    }

    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        mVaryViewHelperController.showEmpty(msg, onClickListener);
    }

    public void showError() {
        showError(null);
    }

    public void showError(View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        mVaryViewHelperController.showError("", onClickListener);
    }
}
