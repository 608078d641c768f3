/*
 * Fetches one bill for the detail screen and turns the reply into view calls. The loading dialog
 * is shown before the request and hidden first in both onNext and onError, so every outcome clears
 * it. A reply counts as success only when its code equals 1001, and then its data goes to
 * getBillDetailSuccess. Other codes and transport errors call onFailure.
 */
package com.elnolin.lianshang.main.bill.detail;

import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class BillDetailPresenter extends MvpPresenter<BillDetailHttp, BillDetailContract.View> implements BillDetailContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(BillDetailPresenter.class);

    @Override
    public void getBillDetail(String token,String billId) {
        getIView().showLoading();
        mModel.getBillDetail(UserHolder.getInstance().getToken(), billId, new Observer<ModelHttpBean<BusinessBillEntity>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                getIView().onFailure();
                // Transport errors show a fixed network-failure toast and log both message forms.
                UIUtil.showShortToast("\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(ModelHttpBean<BusinessBillEntity> businessBillEntityModelHttpBean) {
                getIView().hideLoading();
                if ("1001".equals(businessBillEntityModelHttpBean.getCode())) {
                    getIView().getBillDetailSuccess(businessBillEntityModelHttpBean.getData());
                } else {
                    getIView().onFailure();
                    // For codes other than 1001, the server message is toasted only when
                    // preProcess returns true.
                    if (preProcess(businessBillEntityModelHttpBean)) {
                        UIUtil.showShortToast(businessBillEntityModelHttpBean.getMsg());
                    }
                }
            }
        });

    }
}
