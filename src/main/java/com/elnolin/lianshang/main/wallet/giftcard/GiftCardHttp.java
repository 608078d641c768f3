/*
 * Model that forwards a gift-card redemption, with its token and card code, to HttpUtil, which
 * reports the result to the given observer.
 */
package com.elnolin.lianshang.main.wallet.giftcard;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class GiftCardHttp extends MvpModel {
    void useGiftCard(String token, String giftCardCode, Observer<BaseBean> observer) {
        HttpUtil.useGiftCard(token, giftCardCode, observer);
    }
}
