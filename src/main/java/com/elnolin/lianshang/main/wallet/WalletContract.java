/*
 * Pairs the wallet screen's callbacks with the presenter's token-based requests: each Presenter
 * method has a View method of the same name that receives its result.
 */
package com.elnolin.lianshang.main.wallet;

import com.elnolin.lianshang.bean.WalletEntity;
import com.elnolin.lianshang.main.frame.base.BaseView;

class WalletContract {

    public interface View extends BaseView {

        void getWallet(WalletEntity entity);

        void toCashCheck();

    }

    public interface Presenter {

        void getWallet(String token);

        void toCashCheck(String token);

    }

}
