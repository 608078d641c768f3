/*
 * Presenter that fetches one page of bill entries and routes the reply to the view. The first page
 * replaces the list and later pages are appended. An empty result or a network error switches the
 * view to its empty or error page.
 */
package com.elnolin.lianshang.main.bill;

import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class BillPresenter extends MvpPresenter<BillHttp,BillContract.View> implements BillContract.Presenter{

    private static final String TAG = LogUtil.makeLogTag(BillPresenter.class);

    @Override
    public void getBusinessList(String monthDate, String token,int page, String type) {
        mModel.getBusinessList(monthDate,token, page, type,new Observer<PageBean<BusinessBillEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(PageBean<BusinessBillEntity> businessBillEntityPageBean) {

                // The loading dialog is dismissed before any branch, so it closes for every reply
                // code.
                getIView().hideLoading();

                if ("1001".equals(businessBillEntityPageBean.getCode())){
                    // The page number comes from the reply, not the request: page 1 refreshes the
                    // list, and a reply for page 3, for example, is appended.
                    if (businessBillEntityPageBean.getData().getPage().getPage() == 1){
                        getIView().refreshBusinessBillList(businessBillEntityPageBean);
                    }else {
                        getIView().addMoreBusinessBillList(businessBillEntityPageBean);
                    }
                }else if ("1003".equals(businessBillEntityPageBean.getCode())){
                    getIView().onEmpty();
                }else if (preProcess(businessBillEntityPageBean)) UIUtil.showShortToast(businessBillEntityPageBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                // A failed request closes the dialog, shows the error page and a toast, and logs
                // both messages of the exception.
                getIView().hideLoading();
                getIView().onFailure();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG,e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
