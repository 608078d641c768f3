/*
 * Runs the two network calls of the offline payment screen, employee lookup and store order
 * payment, through OfflinePayHttp and turns each reply into calls on OfflinePayContract.View. Each
 * call passes an anonymous Observer; onNext branches on the reply code string, where "1001" is
 * treated as success. Any other code first goes through preProcess from MvpPresenter, and only
 * when that returns true is the server message toasted. onError hides loading, tells the view
 * about the failure, shows a network-error toast and logs the throwable.
 */
package com.elnolin.lianshang.main.scanner;

import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.ShopEmployeeBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class OfflinePayPresenter extends MvpPresenter<OfflinePayHttp, OfflinePayContract.View> implements OfflinePayContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(OfflinePayPresenter.class);

    @Override
    public void employeeShow(String token, String employeeCode) {
        getIView().showLoading();
        mModel.employeeShow(token, employeeCode, new Observer<ModelHttpBean<ShopEmployeeBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ModelHttpBean<ShopEmployeeBean> shopEmployeeBean) {
                getIView().hideLoading();
                // The order matters: "1001" delivers the employee, "1003" is the distinct empty
                // case, and any other code falls through to preProcess.
                if ("1001".equals(shopEmployeeBean.getCode())) {
                    getIView().employeeShow(shopEmployeeBean.getData());
                }else if("1003".equals(shopEmployeeBean.getCode())){
                    getIView().onEmployeeEmpty();
                } else {
                    // The view hears onEmployeeFailure here only if preProcess returns true;
                    // otherwise neither the toast nor the failure callback happens.
                    if (preProcess(shopEmployeeBean)) {
                        UIUtil.showShortToast(shopEmployeeBean.getMsg());
                        getIView().onEmployeeFailure();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                getIView().hideLoading();
                getIView().onEmployeeFailure();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void storeOrderPay(String token,String totalPrice,final int payMethod,String employeeId, String payMethodCredential) {
        // Unlike employeeShow this method never calls showLoading, yet both outcomes below call
        // hideLoading.
        mModel.storeOrderPay(token, totalPrice, payMethod, employeeId, payMethodCredential, new Observer<BaseHttpBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseHttpBean baseHttpBean) {
                getIView().hideLoading();
                if ("1001".equals(baseHttpBean.getCode())) {
                    getIView().paySuccess(payMethod, baseHttpBean);
                } else {
                    if (preProcess(baseHttpBean)) {
                        UIUtil.showShortToast(baseHttpBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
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
}
