/*
 * Model layer for the charge screen. Each method passes its arguments unchanged to the matching
 * HttpUtil request, along with the caller's RxJava Observer, so responses reach whoever built that
 * Observer.
 */
package com.elnolin.lianshang.main.wallet.charge;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class ChargeHttp extends MvpModel {


    void chargeRaise(String token, String amount, int payType, int type, String paypwd, Observer<ModelHttpBean<String>> observer) {
        HttpUtil.chargeRaise(token, amount, payType, type, paypwd, observer);
    }

    void chargeToCash(String token, String amount, int type, String payPwd, Observer<BaseBean> observer) {
        HttpUtil.chargeToBack(token, amount, type, payPwd, observer);
    }
}
