/*
 * Connects the goods screen to GoodsHttp: each method sends one request and turns the response
 * into view callbacks. Response code "1001" means success for all three requests. For the goods
 * list, "1003" means no results, and any other code or a network error reports failure. List
 * responses are split by page number: page 1 replaces the shown list and later pages are appended
 * to it.
 */
package com.elnolin.lianshang.main.goods;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.GoodsPackageCatalog;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GoodsPresenter extends MvpPresenter<GoodsHttp, GoodsContract.View> implements GoodsContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(GoodsPresenter.class);

    @Override
    public void goodsPackageCatalogIndex(String channelId) {
        mModel.goodsPackageCatalogIndex(channelId, new Observer<ModelHttpBean<List<GoodsPackageCatalog>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
            }

            @Override
            public void onNext(ModelHttpBean<List<GoodsPackageCatalog>> modelHttpBean) {
                if ("1001".equals(modelHttpBean.getCode())) {
                    // Success hands the list to the view, which puts the all-categories entry
                    // first. On any failure the view isn't called, so its catalog list stays as it
                    // was and the category popup shows its error toast instead.
                    getIView().goodsPackageCatalog(modelHttpBean.getData());
                } else {
                    LogUtil.e(TAG, modelHttpBean.getMsg());
                    UIUtil.showShortToast(modelHttpBean.getMsg());
                }
            }
        });
    }

    @Override
    public void goodsPackageIndex(String token, String channelId, String goodsPackageCatalogId, String sortType, int page) {
        mModel.goodsPackageIndex(token, channelId, goodsPackageCatalogId, sortType, page, new Observer<PageBean<GoodsEntity>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                // A network error ends the view's loading indicators and shows the error page.
                getIView().onFailure();
            }

            @Override
            public void onNext(PageBean<GoodsEntity> goodsPageBean) {
                if ("1001".equals(goodsPageBean.getCode())) {
                    // The page number in the response, not in the request, decides replace versus
                    // append, e.g. a response for page 1 replaces the list and one for page 3 is
                    // appended.
                    if (goodsPageBean.getData().getPage().getPage() == 1) {
                        getIView().refreshGoodsEntityList(goodsPageBean);
                    } else {
                        getIView().loadMoreGoodsEntityList(goodsPageBean);
                    }
                } else if ("1003".equals(goodsPageBean.getCode())){
                    // Shows the empty page without a toast.
                    getIView().onEmpty();
                } else {
                    getIView().onFailure();
                    UIUtil.showShortToast(goodsPageBean.getMsg());
                    LogUtil.e(TAG, goodsPageBean.getMsg());
                }
            }
        });
    }

    @Override
    public void addCart(String token, String goodsPackageId, int count) {
        // showLoading is matched by hideLoading in both the onNext and onError paths.
        getIView().showLoading();
        mModel.addCart(token, goodsPackageId, count, new Observer<BaseBean>() {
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
                if ("1001".equals(baseBean.getCode())) {
                    getIView().addCartSuccess();
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                    LogUtil.e(TAG, baseBean.getMsg());
                }
            }
        });
    }
}
