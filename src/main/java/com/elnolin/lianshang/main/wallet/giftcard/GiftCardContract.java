/*
 * Contract that pairs the presenter's gift-card redemption, taking a token and card code, with the
 * view's success callback.
 */
package com.elnolin.lianshang.main.wallet.giftcard;

import com.elnolin.lianshang.main.frame.base.BaseView;

public class GiftCardContract {
    public interface Presenter {
        void useGiftCard(String token, String giftCardCode);
    }

    public interface View extends BaseView {
        void useGiftCardSuccess();
    }
}
