/*
 * Shared constants and MVP interfaces for the bill list. The constants cover filter types, user
 * kinds, transaction types, statuses, pay methods and earning levels. The interfaces give view
 * callbacks for first-page, next-page, failure and empty results, plus the presenter's paged
 * fetch.
 */
package com.elnolin.lianshang.main.bill;

import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

public class BillContract {

    /**
     * Values for the type argument of getBusinessList; BusinessBillActivity passes the literal
     * "1", which matches TYPE_BENEFIT.
     */
    public static final String TYPE_ALL  =  null;
    public static final String TYPE_BENEFIT  =  "1";
    public static final String TYPE_GATHERING_AND_PAYMENT  =  "2";
    public static final int USER_INDIVIDUAL  =  0;
    public static final int USER_MERCHANT  =  1;

    public static final int TYPE_MAKE_NAW_ORDER  =  1;
    public static final int TYPE_RECHARGE  =  2;
    public static final int TYPE_RECOMMEND_BENEFIT  =  4;
    public static final int TYPE_REFUNDS  =  5;
    public static final int TYPE_BALANCE_TO_CASH  =  6;
    public static final int TYPE_BENEFIT_TO_CASH  =  9;
    public static final int TYPE_BENEFIT_CLEAR_ZERO  =  10;
    public static final int TYPE_TRANSFER_ACCOUNTS  =  11;
    public static final int TYPE_GATHERING  =  12;

    /**
     * Status codes that BenefitListAdapter.getStatus turns into labels.
     */
    public static final int STATUS_SUCCESS  =  0;
    public static final int STATUS_FAIL  =  1;
    public static final int STATUS_AUDIT  =  2;

    /**
     * Pay-method codes are strings and are compared with equals in
     * BenefitListAdapter.getPayMethod.
     */
    public static final String PAY_ZHIFUBAO  =  "1";
    public static final String PAY_WEI_XIN  =  "2";
    public static final String PAY_BALANCE  =  "3";
    public static final String PAY_BENEFIT  =  "4";


    /**
     * Earning levels switched on in BenefitListAdapter to pick the row title; only LEVEL_ZHI_JIE
     * gets the three-row detail panel.
     */
    public static final int LEVEL_YAO_WANG  =  1;
    public static final int LEVEL_LU_BIAN  =  2;
    public static final int LEVEL_LIAN_XIN  =  3;
    public static final int LEVEL_LIAN_SHOU  =  4;
    public static final int LEVEL_YUAN_DUAN  =  5;
    public static final int LEVEL_JIAN_JIE  =  6;
    public static final int LEVEL_ZHI_JIE  =  7;

    /**
     * BillPresenter calls at most one of these per reply, chosen by the response code and the
     * returned page number.
     */
    public interface View extends BaseView {
        void refreshBusinessBillList(PageBean<BusinessBillEntity> response);

        void addMoreBusinessBillList(PageBean<BusinessBillEntity> response);

        void onFailure();

        void onEmpty();
    }

    public interface Presenter {
        void getBusinessList(String monthDate,String token, int page,String type);
    }
}
