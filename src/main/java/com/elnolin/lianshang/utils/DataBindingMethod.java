package com.elnolin.lianshang.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;

import java.math.BigDecimal;

/**
 * Static helpers called from the binding expressions of the layouts. Times are millisecond
 * timestamps; status, type and pay-method codes are the server's.
 */
public class DataBindingMethod {

    /**
     * 2017-03-08
     */
    public static String formatDate(long time) {
        return DateUtil.timeFormat(time, "yyyy-MM-dd");
    }

    /**
     * 2017.03.08, the four-digit-year form used for coupon validity in the goods coupon dialog.
     */
    public static String formatDateFour(long time) {
        return DateUtil.timeFormat(time, "yyyy.MM.dd");
    }

    /**
     * 2017-03-08 14:05:09
     */
    public static String formatTime(long time) {
        return DateUtil.timeFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 2017-03-08 14:05
     */
    public static String formatDayHour(long time) {
        return DateUtil.timeFormat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * A price without its trailing zero decimals: "100.00" gives "100", "9.90" gives "9.9". Null or
     * empty gives "".
     */
    public static String getIntStr(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
    }

    /**
     * True for the server's "0" (no such id, e.g. a coupon not yet received).
     */
    public static boolean equalsZero(String str) {
        return "0".equals(str);
    }

    /**
     * Order status text, 1 to 8 as in OrderPresenter.
     */
    public static String getOrderType(int status) {
        switch (status) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "待评价";
            case 5:
                return "申请取消中";
            case 6:
                return "已取消";
            case 7:
                return "交易关闭";
            case 8:
                return "交易完成";
            default:
                return "";
        }
    }

    /**
     * Return (after-sales) status text: 1 waiting for review, 2 approved and being returned,
     * 3 refunded, 4 rejected.
     */
    public static String getRefundType(int status) {
        switch (status) {
            case 1:
                return "等待审核";
            case 2:
                return "退货中";
            case 3:
                return "退款成功";
            case 4:
                return "审核未通过";
            default:
                return "";
        }
    }

    /**
     * Bill status (BillContract.STATUS_*): 0 success, 1 failure, 2 in review.
     */
    public static String getBillStatus(int success) {
        switch (success) {
            case 0:
                return "成功";
            case 1:
                return "失败";
            case 2:
                return "审核中";
            default:
                return "";
        }
    }

    /**
     * Bill type text (BillContract.TYPE_*).
     */
    public static String getBillTypeStr(int type) {
        switch (type) {
            case 1:
                return "订单支付";
            case 2:
                return "余额充值";
            case 4:
                return "推荐打赏";
            case 5:
                return "退款";
            case 6:
                return "余额提现";
            case 9:
                return "打赏提现";
            case 10:
                return "打赏清零";
            case 11:
                return "二维码付款";
            case 12:
                return "二维码收款";
            default:
                return "";
        }
    }

    /**
     * Bill type icon, the same images the bill list shows. Null for an unknown type.
     */
    public static Drawable getBillType(int type) {
        int resId;
        switch (type) {
            case 1:
                resId = R.mipmap.make_new_order;
                break;
            case 2:
                resId = R.mipmap.recharge;
                break;
            case 4:
                resId = R.mipmap.benefit;
                break;
            case 5:
                resId = R.mipmap.refunds;
                break;
            case 6:
            case 9:
                resId = R.mipmap.balance_to_cash;
                break;
            case 10:
                resId = R.mipmap.benefit_zero;
                break;
            case 11:
            case 12:
                resId = R.mipmap.bill_qr_code;
                break;
            default:
                return null;
        }
        return ContextCompat.getDrawable(UserHolder.getInstance(), resId);
    }

    /**
     * Pay method text (BillContract.PAY_*): "1" Alipay, "2" WeChat, "3" balance, "4" reward.
     */
    public static String getPayWay(String method) {
        if ("1".equals(method)) {
            return "支付宝";
        } else if ("2".equals(method)) {
            return "微信";
        } else if ("3".equals(method)) {
            return "余额";
        } else if ("4".equals(method)) {
            return "打赏";
        }
        return "";
    }

    /**
     * Alipay icon shown beside the bind state: the Alipay logo when an account is bound, a grey
     * one when not.
     */
    public static Drawable getAliImg(boolean isAliBind) {
        return ContextCompat.getDrawable(UserHolder.getInstance(),
                isAliBind ? R.mipmap.pay_way_alipay : R.mipmap.alipay_unbind);
    }
}
