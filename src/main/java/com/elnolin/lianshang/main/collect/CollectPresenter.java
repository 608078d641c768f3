/*
 * Loads the paged collect list and deletes collect entries for the view, each through the model
 * with an RxJava Observer. Both requests call showLoading first and hideLoading in onNext or
 * onError. Each then branches on the response code string: "1001" is success, and any other code
 * is passed to preProcess, whose true result lets the server message appear as a toast. Network
 * errors show a fixed toast and are logged under TAG.
 */
package com.elnolin.lianshang.main.collect;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CollectEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 收藏的p层
 */
public class CollectPresenter extends MvpPresenter<CollectHttp, CollectContract.View>
        implements CollectContract.Presenter {

    private final static String TAG = LogUtil.makeLogTag(CollectPresenter.class);

    static final String TYPE_GOODS = "1"; //商品收藏
    static final String TYPE_NEWS = "2"; //新闻收藏


    /**
     * 获取收藏列表
     */
    @Override
    public void getCollectList(String token, int page) {
        getIView().showLoading();
        mModel.getCollectList(token, page, new Observer<PageBean<CollectEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(PageBean<CollectEntity> collectEntityPageBean) {
                getIView().hideLoading();
                // The page number inside the response decides the view call: page 1 replaces the
                // shown list, and any other page is appended, so a response for page 3 goes to
                // addMoreCollectList.
                if ("1001".equals(collectEntityPageBean.getCode())) {
                    if (collectEntityPageBean.getData().getPage().getPage() == 1) {
                        getIView().refreshCollectList(collectEntityPageBean);
                    } else {
                        getIView().addMoreCollectList(collectEntityPageBean);
                    }
                } else if ("1003".equals(collectEntityPageBean.getCode())) {
                    // Code "1003" is kept apart from other failures: the view shows its empty
                    // state and no toast is raised.
                    getIView().onEmpty();
                } else {
                    // onFailure runs before preProcess, so the view reaches its failure state even
                    // when preProcess returns false and no toast appears.
                    getIView().onFailure();
                    if (preProcess(collectEntityPageBean)) {
                        UIUtil.showShortToast(collectEntityPageBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors arrive here instead of onNext, so loading must be hidden here
                // as well or the dialog would stay on screen.
                getIView().hideLoading();
                getIView().onFailure();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除收藏
     */
    @Override
    public void collectDelete(String token, String collectIds) {
        getIView().showLoading();
        mModel.collectDelete(token, collectIds, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                // Only code "1001" reaches deleteSuccess. Unlike the list request, a failed delete
                // calls no failure callback on the view; it may only show a toast.
                if ("1001".equals(baseBean.getCode())) {
                    getIView().deleteSuccess(baseBean);
                } else {
                    if (preProcess(baseBean)) {
                        UIUtil.showShortToast(baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error while deleting hides loading and toasts, but leaves the view's
                // list state untouched.
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
