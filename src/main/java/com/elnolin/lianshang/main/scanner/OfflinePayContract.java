/*
 * Declares the two sides of the offline payment screen, where the presenter looks up the employee
 * for a code and places orders, and reports back through View callbacks. The employee callbacks
 * answer employeeShow and the payment callbacks answer storeOrderPay. paySuccess carries the
 * channel id back, so the view can tell which payment SDK should receive the returned data.
 */
package com.elnolin.lianshang.main.scanner;

import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.ShopEmployeeBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

public class OfflinePayContract {

    public interface View extends BaseView {
        /**
         * 获取收银员相关信息
         */
        void employeeShow(ShopEmployeeBean shopEmployeeBean);

        /**
         * 未查询到店员
         */
        void onEmployeeEmpty();

        /**
         * This is the lookup's failure path, separate from onEmployeeEmpty, which covers a lookup
         * that finds no employee.
         */
        void onEmployeeFailure();

        /**
         * 获取支付订单号成功
         */
        void paySuccess(int payWay, BaseHttpBean response);

        void onFailure();
    }

    public interface Presenter {
        /**
         * 获取收银员相关信息
         */
        void employeeShow(String token, String qrCode);

        /**
         * 支付
         *
         * @param money
         * @param pwd          线上支付的时候传空，其余时候传输入的密码
         * @param payChannelId int 1;     支付宝
         *                     2;     微信支付
         *                     3;     积分抵用
         *                     4;     钱包
         */
        void storeOrderPay(String token, String money, int payChannelId, String collectorId, String pwd);
    }
}
