/*
 * Model for the bill detail screen that hands the token, bill id and observer straight to
 * HttpUtil.billDetail, which reports the result on that observer.
 */
package com.elnolin.lianshang.main.bill.detail;

import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class BillDetailHttp extends MvpModel {
    void getBillDetail(String token,String billId, Observer<ModelHttpBean<BusinessBillEntity>> observer) {
        HttpUtil.billDetail(token, billId, observer);
    }
}
