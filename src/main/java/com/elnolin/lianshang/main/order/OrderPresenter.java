/*
 * Turns the order screen's requests into model calls and routes each reply back to the view. Every
 * method hands the model an RxJava Observer. On a reply, code "1001" goes to the matching view
 * callback, and any other code goes through preProcess, which decides whether the server message
 * is toasted. Except for refundList, each method shows the loading indicator first and hides it in
 * both onNext and onError, so those two callbacks must stay paired. Values such as status,
 * orderIndex, fragmentIndex and imgUrl are captured by the observers and echoed back, so the view
 * knows which tab or row the reply belongs to.
 */
package com.elnolin.lianshang.main.order;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RefundEntity;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class OrderPresenter extends MvpPresenter<OrderHttp, OrderContract.View> implements OrderContract.Presenter {

    /**
     * Log tag used by every onError handler and by the reply log in orderPay.
     */
    private static final String TAG = LogUtil.makeLogTag(OrderPresenter.class);
    public static final int STATUS_ALL = 0;//全部订单
    public static final int STATUS_UN_PAID = 1;//待付款
    public static final int STATUS_UN_POST = 2;//待发货
    public static final int STATUS_UN_RECEIVE = 3;//待收货
    public static final int STATUS_WAIT_COMMENT = 4;//待评价
    public static final int STATUS_CANCEL_ING = 5;//已取消(申请取消中)
    public static final int STATUS_CANCELD = 6;//已取消
    public static final int STATUS_CLOSED = 7;//交易关闭
    public static final int STATUS_DONE = 8;//交易完成
    public static final int STATUS_REFUND = -1;//交易退货
    /**
     * Action codes for the buttons on an order row are numbered 1 to 8, just like most of the
     * status codes above, so the two ranges overlap and must not be mixed.
     */
    public static final int CLICK_DELETE = 1;//删除订单
    public static final int CLICK_CHECK_POST = 2;//查看物流
    public static final int CLICK_BUY_AGAIN = 3;//再次购买
    public static final int CLICK_CANCEL = 4;//取消订单
    public static final int CLICK_PAY = 5;//立即付款
    public static final int CLICK_ALERT_POST = 6;//催货
    public static final int CLICK_SURE_RECEIVE = 7;//确认收货
    public static final int CLICK_TO_COMMENT = 8;//晒单去评价

    /**
     * Loads one page of orders for the tab given by status. The first page replaces the view's
     * list and later pages are appended. Which one happens is judged from the page number in the
     * reply, not from the page requested. For example, a reply whose page is 3 goes to
     * addMoreOrderList.
     */
    @Override
    public void orderList(String token, final int status, int page) {
        getIView().showLoading();
        mModel.orderList(token, status, page, new Observer<PageBean<OrderEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(PageBean<OrderEntity> orderEntityPageBean) {
                getIView().hideLoading();
                // Only 1001 and 1003 are told apart; every other code is reported as a failure for
                // this status.
                if ("1001".equals(orderEntityPageBean.getCode())) {
                    // getData().getPage() is dereferenced without a check, so a 1001 reply must
                    // carry page info.
                    if (orderEntityPageBean.getData().getPage().getPage() == 1)
                        getIView().refreshOrderList(status, orderEntityPageBean);
                    else
                        getIView().addMoreOrderList(status, orderEntityPageBean);
                } else if ("1003".equals(orderEntityPageBean.getCode())) {
                    //无数据
                    getIView().onEmpty(status);
                } else {
                    // onFailure runs before the toast check, so the view switches to its error
                    // state even when preProcess suppresses the message.
                    getIView().onFailure(status);
                    // preProcess comes from MvpPresenter; when it returns false, no message is
                    // shown at all.
                    if (preProcess(orderEntityPageBean))
                        UIUtil.showShortToast(orderEntityPageBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                // A transport error also puts the tab into its failure state, unlike the action
                // methods below, which only hide the loading indicator.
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
     * Follows the same paging rules as orderList, but for the refund list, which takes no status.
     * No loading indicator is shown or hidden here.
     */
    @Override
    public void refundList(String token, int page) {
        mModel.orderRefundList(token, page, new Observer<PageBean<RefundEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(PageBean<RefundEntity> orderEntityPageBean) {
                if ("1001".equals(orderEntityPageBean.getCode())) {
                    if (orderEntityPageBean.getData().getPage().getPage() == 1)
                        getIView().refreshRefundList(orderEntityPageBean);
                    else
                        getIView().addMoreRefundList(orderEntityPageBean);
                } else if ("1003".equals(orderEntityPageBean.getCode())) {
                    //无数据
                    getIView().onRefundEmpty();
                } else {
                    getIView().onRefundFailure();
                    if (preProcess(orderEntityPageBean))
                        UIUtil.showShortToast(orderEntityPageBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors and codes other than 1001 or 1003 both end in onRefundFailure, so
                // the view sees a single failure path.
                getIView().onRefundFailure();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Asks the server to hurry shipment of orderId. Only a 1001 reply reaches the view. On failure
     * the view only loses its indicator and may get a toast.
     */
    @Override
    public void remindSend(String token, String orderId) {
        getIView().showLoading();
        mModel.remindSend(token, orderId, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().remindSend(baseBean);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Confirms receipt of orderId. status is not sent to the model; it is held only so that
     * ensureReceive on the view can tell which tab's order changed.
     */
    @Override
    public void ensureReceive(String token, String orderId, final int status) {
        getIView().showLoading();
        mModel.ensureReceive(token, orderId, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().ensureReceive(baseBean, status);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Cancels orderId with the user's cancelInfo. Here status is sent to the model, while
     * fragmentIndex is the value echoed back to the view, so the two must not be swapped.
     */
    @Override
    public void orderCancel(String token, final int status, String orderId, final int fragmentIndex, String cancelInfo) {
        getIView().showLoading();
        mModel.orderCancel(token, status, orderId, cancelInfo, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().orderCancel(fragmentIndex, baseBean);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Deletes orderId. status is echoed back to the view and is not sent to the model.
     */
    @Override
    public void orderDelete(String token, String orderId, final int status) {
        getIView().showLoading();
        mModel.orderDelete(token, orderId, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().orderDelete(status, baseBean);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Pays for orderId, forwarding payType and payPassword to the model. On 1001, the full reply,
     * including its String data, goes to paySuccess along with orderIndex.
     */
    @Override
    public void orderPay(String token, String orderId, int payType, String payPassword, final int orderIndex) {
        getIView().showLoading();
        mModel.orderPay(token, orderId, payType, payPassword, new Observer<ModelHttpBean<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(ModelHttpBean<String> stringModelHttpBean) {
                getIView().hideLoading();
                // Logs the code and message of every reply before branching, whether or not the
                // payment succeeded.
                LogUtil.i(TAG, stringModelHttpBean.getCode() + "======" + stringModelHttpBean.getMsg());
                if ("1001".equals(stringModelHttpBean.getCode())) {
                    getIView().paySuccess(orderIndex, stringModelHttpBean);
                } else if (preProcess(stringModelHttpBean)) {
                    UIUtil.showShortToast(stringModelHttpBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fetches tracking for orderId. imgUrl never goes to the server; it travels with orderIndex so
     * the view can show the item image next to the DeliveryEntity data.
     */
    @Override
    public void getExpressInfo(String token, String orderId, final int orderIndex, final String imgUrl) {
        getIView().showLoading();
        mModel.getExpressInfo(token, orderId, new Observer<ModelHttpBean<DeliveryEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(ModelHttpBean<DeliveryEntity> deliveryEntityModelHttpBean) {
                getIView().hideLoading();
                if ("1001".equals(deliveryEntityModelHttpBean.getCode())) {
                    getIView().getExpressInfo(orderIndex, imgUrl, deliveryEntityModelHttpBean.getData());
                } else if (preProcess(deliveryEntityModelHttpBean)) {
                    UIUtil.showShortToast(deliveryEntityModelHttpBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Puts the goods listed in goodsIds back into the cart with one request. Unlike the other
     * methods, a rejected reply is shown as a long toast.
     */
    @Override
    public void cartBuyAgain(String token, String goodsIds, final int orderIndex) {
        getIView().showLoading();
        mModel.cartBuyAgain(token, goodsIds, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().cartBuyAgain(orderIndex, baseBean);
                } else if (preProcess(baseBean)) {
                    UIUtil.showLongToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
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
