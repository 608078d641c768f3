/*
 * Presenter that fetches a page of messages and deletes messages through its model, turning each
 * response into a call on the view. For the list, code 1001 goes to a refresh when the returned
 * page number is 1 and to an append otherwise, 1003 goes to onEmpty, and any other code or a
 * network error goes to onFailure. Deletion shows a loading state that is hidden on either a
 * response or an error, then reports deleteSuccess on code 1001 or toasts the server message.
 */
package com.elnolin.lianshang.main.msg;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MsgPresenter extends MvpPresenter<MsgHttp,MsgContract.View> implements MsgContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(MsgPresenter.class);

    /**
     * 获取消息列表
     * @param pageNum
     */
    @Override
    public void getNotificationList( String token, int pageNum) {
        mModel.systemInfo(token,pageNum, new Observer<PageBean<MessageBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // Network errors report failure to the view and show a generic toast, logging both
                // message forms under TAG.
                getIView().onFailure();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(PageBean<MessageBean> messageBeanPageBean) {
                // The page number is read from the response rather than from pageNum, so a
                // successful reply for page 1 replaces the list instead of appending.
                if ("1001".equals(messageBeanPageBean.getCode())) {
                    if (messageBeanPageBean.getData().getPage().getPage() == 1) {
                        getIView().refreshNotificationList(messageBeanPageBean);
                    }else {
                        getIView().addMoreNotificationList(messageBeanPageBean);
                    }
                } else if("1003".equals(messageBeanPageBean.getCode())) {
                    getIView().onEmpty();
                } else {
                    getIView().onFailure();
                    // The server message is toasted only when preProcess returns true; onFailure
                    // has already been called either way.
                    if (preProcess(messageBeanPageBean)) {
                        UIUtil.showShortToast(messageBeanPageBean.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 删除消息
     * @param notificationIds
     * @param token
     */
    @Override
    public void deleteNotification(String notificationIds, String token) {
        // hideLoading is called in both onNext and onError, and onComplete does nothing, so each
        // way the request can end clears the loading state itself.
        getIView().showLoading();
        mModel.deleteInfo(notificationIds, token, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().deleteSuccess();
                } else {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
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
