/*
 * Model for the bill list that forwards month, token, page, type and observer unchanged to
 * HttpUtil, which delivers a page of entries to that observer.
 */
package com.elnolin.lianshang.main.bill;

import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class BillHttp extends MvpModel {

    void getBusinessList(String monthDate, String token, int page, String type,Observer<PageBean<BusinessBillEntity>> observer){
        HttpUtil.getBusinessBillList(monthDate,token,page,type,observer);
    }

}
