/*
 * Base for swipe-refresh screens: a pull gesture calls refresh(true), while the retry click on the
 * empty or error view calls refresh(false), so subclasses can tell the two apart.
 */
package com.elnolin.lianshang.chat.fragment.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.elnolin.lianshang.R;

/**
 * 基本刷新
 * 刷新：SwipeRefreshLayout
 */
public abstract class RefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Uses the view with id root as the target for the loading state views.
     */
    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.root);
    }

    protected abstract void refresh(boolean pullToRefresh);

    @Override
    public void onRefresh() {
        refresh(true);
    }


    @Override
    public void showEmpty(String msg) {
        showEmpty(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(false);
            }
        });
    }

    @Override
    public void showError() {
        showError(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                refresh(false);
            }
        });
    }
}
