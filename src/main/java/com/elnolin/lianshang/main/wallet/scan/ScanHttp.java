/*
 * Model layer for the scan screens: each method forwards its arguments unchanged to the matching
 * HttpUtil call. The reply reaches the given RxJava Observer, which ScanPresenter supplies.
 */
package com.elnolin.lianshang.main.wallet.scan;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.ScanEntity;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class ScanHttp extends MvpModel {

    /**
     * Takes only the token and amount; the other lookups and updates identify the code by qrId.
     */
    public void getQrCodeInfo(String token, double amount, Observer<ModelHttpBean<ScanEntity>> observer) {
        HttpUtil.getQrCodeInfo(token, amount, observer);
    }

    public void getScanOverInfo(String token, String qrId, Observer<ModelHttpBean<ScanEntity>> observer) {
        HttpUtil.getScanOverInfo(token, qrId, observer);
    }

    public void updateQrCodeMoney(String token, String qrId, double amount, Observer<BaseBean> observer) {
        HttpUtil.updateQrCodeMoney(token, qrId, amount, observer);
    }

    public void qrCodeCreatePay(String token, String qrId, double amount, Observer<ModelHttpBean<String>> observer) {
        HttpUtil.qrCodeCreatePay(token, qrId, amount, observer);
    }

    /**
     * ScanPresenter passes its payWay argument as payTermType, and the pay password travels as
     * pawPassword.
     */
    public void qrCodePay(String token, String orderId, String pawPassword, int payTermType, Observer<ModelHttpBean<String>> observer) {
        HttpUtil.qrCodePay(token, orderId, pawPassword, payTermType, observer);
    }
}
