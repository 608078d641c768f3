/*
 * Base presenter that holds a model and a weak reference to its view, both set by initPresenter.
 * preProcess screens response beans before they are used.
 */
package com.elnolin.lianshang.main.frame;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 框架API
 */
public class MvpPresenter<M extends MvpModel, V extends BaseView> {

    public M mModel;

    /**
     * 防止Activity或者Fragment销毁时内存泄漏
     */
    private Reference<V> mViewRef;


    public void initPresenter(V iView) {
        // The model is fetched again on every call, including each rebind from onResume.
        mModel = (M) Mvp.getInstance().getModel(Mvp.getGenericType(this, 0));
        mViewRef = new WeakReference<>(iView);
    }

    public V getIView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    void destroy(V viewRef) {
        // View不为空并且是当前的View
        if (mViewRef != null && viewRef == getIView()) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * http请求操作前的预处理
     *
     * @return true执行，false不执行
     */
    public boolean preProcess(BaseBean body) {
        // Example: a code of "201" starts with "2", so the bound activity or fragment runs
        // errorLogin and false is returned. Any other code returns true.
        if (body.getCode().startsWith("2")) {
            if (getIView() instanceof MvpAppCompatActivity) {
                ((MvpAppCompatActivity) getIView()).errorLogin(body.getMsg());
            } else if (getIView() instanceof MvpFragment) {
                ((MvpFragment) getIView()).errorLogin(body.getMsg());
            }
            return false;
        }

        return true;
    }
}
