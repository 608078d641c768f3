/*
 * Model layer for the offline payment screen, used by OfflinePayPresenter: each method hands its
 * arguments and an RxJava Observer straight to HttpUtil, so results come back to that observer.
 */
package com.elnolin.lianshang.main.scanner;

import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.ShopEmployeeBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class OfflinePayHttp extends MvpModel {

    /**
     * Looks up an employee by code; the reply carries a ShopEmployeeBean inside ModelHttpBean.
     */
    void employeeShow(String token, String employeeCode, Observer<ModelHttpBean<ShopEmployeeBean>> observer){
        HttpUtil.employeeShow(token, employeeCode, observer);
    }

    /**
     * Submits a store order payment; the reply only needs the common BaseHttpBean fields such as
     * code and message.
     */
    void  storeOrderPay(String token,String totalPrice,int payMethod,String employeeId, String payMethodCredential, Observer<BaseHttpBean> observer){
        HttpUtil.storeOrderPay(token, totalPrice, payMethod, employeeId, payMethodCredential, observer);
    }
}
