/*
 * Sends add and edit requests through the model and turns each server response into a view
 * callback. Both methods have the same shape: a response whose code is "1001" reports success with
 * the returned address, while any other code or a transport error calls onFailure. A transport
 * error always shows a fixed toast and logs the exception; for any other code, the server message
 * is shown and logged only when preProcess accepts the response.
 */
package com.elnolin.lianshang.main.address.add;

import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AddAddressPresenter extends MvpPresenter<AddAddressHttp, AddAddressContract.View> implements AddAddressContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(AddAddressPresenter.class);

    @Override
    public void addAddress(String token, Address address) {
        mModel.addAddressList(token, address, new Observer<ModelHttpBean<Address>>() {
            @Override
            public void onError(Throwable e) {
                // A transport failure hides loading and reports failure before the fixed network
                // toast; no response body is available on this path.
                getIView().hideLoading();
                getIView().onFailure();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(ModelHttpBean<Address> addressModelHttpBean) {
                // Only the exact code string "1001" counts as success, and the address returned by
                // the server, not the one sent, goes to the view.
                if ("1001".equals(addressModelHttpBean.getCode())) {
                    getIView().addSuccess(addressModelHttpBean.getData());
                } else {
                    getIView().onFailure();
                    // preProcess, from the base presenter, decides whether the server message is
                    // shown; onFailure is called either way.
                    if (preProcess(addressModelHttpBean)) {
                        UIUtil.showShortToast(addressModelHttpBean.getMsg());
                        LogUtil.e(TAG, addressModelHttpBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void editAddress(String token, Address address) {
        mModel.updateAddressList(token, address, new Observer<ModelHttpBean<Address>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Same handling as the add path, except that onFailure runs before hideLoading
                // here.
                getIView().onFailure();
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(ModelHttpBean<Address> addressModelHttpBean) {

                if ("1001".equals(addressModelHttpBean.getCode())) {
                    // The returned data is passed on, though the screen's editSuccess sends no
                    // data back to its caller.
                    getIView().editSuccess(addressModelHttpBean.getData());
                } else {
                    getIView().onFailure();
                    if (preProcess(addressModelHttpBean)) {
                        UIUtil.showShortToast(addressModelHttpBean.getMsg());
                        LogUtil.e(TAG, addressModelHttpBean.getMsg());
                    }
                }
            }
        });
    }
}
