/*
 * Starts coupon list and redeem requests for the view and turns each response into a view call.
 * Every request calls showLoading first and hideLoading in onNext or onError. Response code "1001"
 * is success; for the list, the page number inside the response chooses between replacing and
 * appending. Code "1003" means an empty list, and other codes reach onFailure with the server
 * message toasted when preProcess returns true. Network errors show a fixed toast and are logged.
 */
package com.elnolin.lianshang.main.coupon;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 优惠券的P层（管理该界面的逻辑层，获取数据等）
 */
public class CouponPresenter extends MvpPresenter<CouponHttp, CouponContract.View> implements CouponContract.Present {

    private final static String TAG = LogUtil.makeLogTag(CouponPresenter.class);

    /**
     * Values match the status numbers documented on CouponHttp.getCouponList; the activity asks
     * only for COUPON_STATUS_ENABLE.
     */
    static final int COUPON_STATUS_ENABLE = 1; //优惠券为未使用
    static final int COUPON_STATUS_USED = 2; //优惠券为已使用
    static final int COUPON_STATUS_PAST = 3; //优惠券为已过期
    /**
     * 获取优惠券列表
     */
    @Override
    public void getCouponList(String token, int page, final int status, String goodsPackageId, String totalPrice) {
        getIView().showLoading();
        mModel.getCouponList(token, page, status, goodsPackageId, totalPrice, new Observer<PageBean<CouponEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(PageBean<CouponEntity> couponEntityPageBean) {
                getIView().hideLoading();
                LogUtil.i(TAG, couponEntityPageBean.getCode());
                if ("1001".equals(couponEntityPageBean.getCode())) {
                    // A response for page 1 replaces the list and any later page is appended, so
                    // the view never has to track which page it asked for.
                    if(couponEntityPageBean.getData().getPage().getPage() == 1) {
                        getIView().refreshCouponList(status, couponEntityPageBean);
                    } else{
                        getIView().addMoreCouponList(status, couponEntityPageBean);
                    }
                } else if ("1003".equals(couponEntityPageBean.getCode())){
                    getIView().onEmpty(status);
                } else {
                    // The view's failure state is set whether or not preProcess lets the message
                    // be toasted.
                    getIView().onFailure(status);
                    if (preProcess(couponEntityPageBean)) {
                        UIUtil.showShortToast(couponEntityPageBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                // Network errors also move the view to its error page, so the user can tap it to
                // retry.
                getIView().onFailure(status);
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 兑换新的优惠券
     */
    @Override
    public void addCoupon(String token, String code) {
        getIView().showLoading();
        mModel.addCoupon(token, code, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                // Only code "1001" calls the view's addCoupon; any other code can at most show a
                // toast.
                if ("1001".equals(baseBean.getCode())) {
                    getIView().addCoupon(baseBean);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed redeem hides loading and toasts but leaves the coupon list as it is.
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
