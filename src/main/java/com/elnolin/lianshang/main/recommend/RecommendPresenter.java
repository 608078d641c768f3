/*
 * Fetches one page of recommended items through the model and routes the reply to the view. A
 * loading indicator is shown before the request and hidden on any reply or error. A "1001" reply
 * whose own page number is 1 replaces the list, and later pages are appended. "1003" shows the
 * empty state, and any other code goes to preProcess, whose true result lets the reply's message
 * be toasted. A network error marks the view as failed and logs the cause.
 */
package com.elnolin.lianshang.main.recommend;

import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class RecommendPresenter extends MvpPresenter<RecommendHttp, RecommendContract.View> implements RecommendContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(RecommendPresenter.class);

    @Override
    public void getRecommendList(String token, String channelId, int page) {
        getIView().showLoading();
        mModel.getRecommendList(token, channelId, page, new Observer<PageBean<RecommendEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(PageBean<RecommendEntity> recommendEntityPageBean) {
                getIView().hideLoading();
                // The page number tested below is read from the reply, not from the page argument,
                // so the choice between refresh and append follows the page the server says it
                // returned.
                if ("1001".equals(recommendEntityPageBean.getCode())){

                    if (recommendEntityPageBean.getData().getPage().getPage()==1){
                        getIView().refreshRecommendList(recommendEntityPageBean);
                    }else {
                        getIView().addMoreRecommendList(recommendEntityPageBean);
                    }
                }else if ("1003".equals(recommendEntityPageBean.getCode())){
                    getIView().onEmpty();
                }else {
                    // The message is shown only when preProcess returns true, so a false result
                    // silently drops the reply after the loading indicator is already hidden.
                    if (preProcess(recommendEntityPageBean))UIUtil.showShortToast(recommendEntityPageBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                getIView().onFailure();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG,e.getLocalizedMessage()+"--"+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
