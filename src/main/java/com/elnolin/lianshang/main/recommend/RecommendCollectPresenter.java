/*
 * Runs the three collection requests and turns each response into a view callback. Every request
 * shows loading before calling the model and hides it on both error and response. A response whose
 * code is 1001 goes to the success callback. Any other code goes to preProcess, and its message is
 * toasted only when preProcess returns true. Network errors show a fixed retry toast and log the
 * exception.
 */
package com.elnolin.lianshang.main.recommend;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class RecommendCollectPresenter extends MvpPresenter<RecommendCollectHttp, RecommendCollectContract.View> implements RecommendCollectContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(RecommendCollectPresenter.class);
    /**
     * http接口 collectType类型值为2
     */
    private static final String TYPE_NEWS = "2";

    @Override
    public void collectInsert(String token, String resourceId, String resourceList) {
        getIView().showLoading();
        mModel.collectInsert(token, resourceId, TYPE_NEWS, resourceList, new Observer<BaseHttpBean>() {
            // Completion and subscription are ignored, so no Disposable is kept and the request
            // cannot be cancelled from here.
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // hideLoading runs first in both onError and onNext, so loading ends whichever way
                // the request finishes.
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(BaseHttpBean baseBean) {
                getIView().hideLoading();
                // Calling equals on the literal means a null code does not throw; it falls through
                // to preProcess.
                if ("1001".equals(baseBean.getCode())) {
                    getIView().collectSuccess(baseBean.getData());
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }
        });
    }

    @Override
    public void collectDelete(String token, String collectIds) {
        getIView().showLoading();
        mModel.collectDelete(token, collectIds, new Observer<BaseBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                // Same 1001 check as the insert, but success passes no data because the delete
                // response is a plain BaseBean.
                if ("1001".equals(baseBean.getCode())) {
                    getIView().deleteSuccess();
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }
        });
    }

    @Override
    public void newsCollect(String token, String newsId) {
        getIView().showLoading();
        mModel.newsCollect(token, newsId, new Observer<BaseHttpBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(BaseHttpBean baseHttpBean) {
                getIView().hideLoading();
                if ("1001".equals(baseHttpBean.getCode())) {
                    // On success the response data string is handed to collectId rather than
                    // collectSuccess.
                    getIView().collectId(baseHttpBean.getData());
                } else if (preProcess(baseHttpBean)) {
                    UIUtil.showShortToast(baseHttpBean.getMsg());
                }
            }
        });
    }
}
