/*
 * Gets CommentHttp as mModel and the screen as getIView() through MvpPresenter. Each request
 * builds an anonymous Observer whose onNext routes on the server code. A network error is logged
 * and shown as a fixed toast; the two read requests also call onFailure. Posting brackets the
 * request with showLoading and hideLoading, and the dialog closes on a reply as well as on an
 * error.
 */
package com.elnolin.lianshang.main.goods.comment;

import com.elnolin.lianshang.bean.CommentNumberEntity;
import com.elnolin.lianshang.bean.GoodsCommentEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Turns server result codes into view calls. "1001" is success; for the comment list "1003" means
 * no comments.
 */
public class CommentPresenter extends MvpPresenter<CommentHttp, CommentContract.View> implements CommentContract.Presenter {
    /**
     * Log tag used for every LogUtil call in this class.
     */
    private static final String TAG = LogUtil.makeLogTag(CommentPresenter.class);

    @Override
    public void getComment(String token, int page, String goodsPackageId, int type) {
        mModel.getComment(token, page, goodsPackageId, type, new Observer<PageBean<GoodsCommentEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(PageBean<GoodsCommentEntity> pageBean) {
                if ("1001".equals(pageBean.getCode())) {
                    // The page number the server returns decides: page 1 replaces, others append.
                    if (pageBean.getData().getPage().getPage() == 1) {
                        getIView().refreshList(pageBean);
                    } else {
                        getIView().addMoreList(pageBean);
                    }
                } else if ("1003".equals(pageBean.getCode())) {
                    // An empty result is not treated as a failure: no toast and no onFailure.
                    getIView().onEmpty();
                } else {
                    // onFailure runs first, then the server's message is shown as a toast and
                    // logged.
                    getIView().onFailure();
                    UIUtil.showShortToast(pageBean.getMsg());
                    LogUtil.e(TAG, pageBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
                // The fixed network-error text is shown whatever the exception was.
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                getIView().onFailure();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getCommentNumber(String token, String goodsPackageId) {
        mModel.getCommentNumber(token, goodsPackageId, new Observer<ModelHttpBean<CommentNumberEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<CommentNumberEntity> modelHttpBean) {
                // Unlike the list request, there is no empty code here, so any code other than
                // "1001" is handled as a failure.
                if ("1001".equals(modelHttpBean.getCode())) {
                    getIView().commentNumber(modelHttpBean.getData());
                } else {
                    getIView().onFailure();
                    UIUtil.showShortToast(modelHttpBean.getMsg());
                    LogUtil.e(TAG, modelHttpBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                getIView().onFailure();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void goodsComment(String token, String orderId, String comment, int score, String imageLists) {
        // The dialog is shown before the request starts and is closed in both onNext and onError.
        getIView().showLoading();
        mModel.goodsComment(token, orderId, comment, score, imageLists, new Observer<ModelHttpBean<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<String> modelHttpBean) {
                // Hidden first, so the dialog closes whatever the code is.
                getIView().hideLoading();
                if ("1001".equals(modelHttpBean.getCode())) {
                    getIView().goodsComment(modelHttpBean);
                } else if (preProcess(modelHttpBean)) {
                    UIUtil.showShortToast(modelHttpBean.getMsg());
                    LogUtil.e(TAG, modelHttpBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
