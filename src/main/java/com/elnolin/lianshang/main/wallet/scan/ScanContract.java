/*
 * Defines the contract between the QR scan screens and ScanPresenter. Each Presenter request
 * except updateQrCodeMoney reports success through a matching View callback, and payMyselfFailure
 * answers one specific failure code of qrCodeCreatePay.
 */
package com.elnolin.lianshang.main.wallet.scan;

import com.elnolin.lianshang.bean.ScanEntity;
import com.elnolin.lianshang.main.frame.base.BaseView;

public class ScanContract {

    public interface View extends BaseView {
        void qrCodeCreatePaySuccess(String orderId);
        void qrCodePaySuccess(String msg);
        void getQrCodeInfoSuccess(ScanEntity entity);
        void getScanOverInfoSuccess(ScanEntity entity);
        void payMyselfFailure();
    }

    public interface Presenter {
        void getQrCodeInfo(String token, double amount);
        void updateQrCodeMoney(String token, String qrId, double amount);
        void qrCodeCreatePay(String token, String qrId, double amount);
        void qrCodePay(String token, String orderId, String payPwd, int payWay);
        void getScanOverInfo(String token, String qrId);
    }
}
