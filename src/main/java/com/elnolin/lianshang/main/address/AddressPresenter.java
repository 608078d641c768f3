/*
 * Runs the address list, edit and delete requests through AddressHttp and turns each reply into a
 * view callback. A reply code of "1001" counts as success. For the list, "1003" leads to onEmpty.
 * Any other code calls onFailure and, when preProcess returns true, shows and logs the server
 * message. A transport error calls hideLoading and then onFailure, and shows a fixed
 * network-failure toast.
 */
package com.elnolin.lianshang.main.address;

import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AddressPresenter extends MvpPresenter<AddressHttp, AddressContract.View> implements AddressContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(AddressPresenter.class);

    @Override
    public void getAddressList(String token, int page) {
        mModel.getAddressList(token, page, new Observer<PageBean<Address>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(PageBean<Address> addressPageBean) {
                // The reply is routed by the page number the server returns, not the one
                // requested. Page 1 replaces the list and any other page is appended. For example,
                // a reply for page 2 of 3 goes to loadMoreAddressList.
                if ("1001".equals(addressPageBean.getCode())) {
                    if (addressPageBean.getData().getPage().getPage() == 1) {
                        getIView().refreshAddressList(addressPageBean);
                    } else {
                        getIView().loadMoreAddressList(addressPageBean);
                    }
                } else if ("1003".equals(addressPageBean.getCode())) {
                    getIView().onEmpty();
                } else {
                    getIView().onFailure();
                    // onFailure has already run whatever preProcess returns. preProcess only
                    // decides whether the message is also toasted and logged.
                    if (preProcess(addressPageBean)) {
                        UIUtil.showShortToast(addressPageBean.getMsg());
                        LogUtil.e(TAG, addressPageBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // hideLoading runs before onFailure, but both activities shown leave hideLoading
                // empty.
                getIView().hideLoading();
                getIView().onFailure();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                // The log joins the localized and plain messages with "--". A null message prints
                // as "null".
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void editAddress(String token, Address address) {
        mModel.editAddress(token, address, new Observer<ModelHttpBean<Address>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<Address> addressModelHttpBean) {
                // A successful update passes the returned Address to setDefaultSuccess.
                // AddressActivity then reloads, and SelectAddressActivity ignores it.
                if ("1001".equals(addressModelHttpBean.getCode())) {
                    getIView().setDefaultSuccess(addressModelHttpBean.getData());
                } else {
                    // A rejected update calls the same onFailure as a list error, so the screen
                    // clears its list and shows the error page.
                    getIView().onFailure();
                    if (preProcess(addressModelHttpBean)) {
                        UIUtil.showShortToast(addressModelHttpBean.getMsg());
                        LogUtil.e(TAG, addressModelHttpBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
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

    @Override
    public void deleteAddress(String token, String addressId, String defaultAddressId) {
        // defaultAddressId is passed through unchanged, and AddressActivity always sends null for
        // it.
        mModel.deleteAddress(token, addressId, defaultAddressId, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                // Only code "1001" counts as a completed delete. Any other code is handled like
                // the other failures.
                if ("1001".equals(baseBean.getCode())) {
                    getIView().deleteSuccess();
                } else {
                    getIView().onFailure();
                    if (preProcess(baseBean)) {
                        UIUtil.showShortToast(baseBean.getMsg());
                        LogUtil.e(TAG, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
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
