/*
 * Pairs the bill detail screen with its presenter: one fetch by token and bill id, answered by
 * getBillDetailSuccess with the entity or by onFailure.
 */
package com.elnolin.lianshang.main.bill.detail;

import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.main.frame.base.BaseView;

class BillDetailContract {
    public interface View extends BaseView {
        void onFailure();

        void getBillDetailSuccess(BusinessBillEntity businessBillEntity);
    }
    public interface Presenter  {
        public void getBillDetail(String token,String billId);
    }
}
