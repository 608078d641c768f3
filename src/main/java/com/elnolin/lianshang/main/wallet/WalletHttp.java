/*
 * Model layer for the wallet screen that passes the token and the caller's observer to HttpUtil
 * for the wallet fetch and the cash-out check, adding no logic of its own.
 */
package com.elnolin.lianshang.main.wallet;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.WalletEntity;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class WalletHttp extends MvpModel {

    void getWallet(String token, Observer<ModelHttpBean<WalletEntity>> observer) {
        HttpUtil.getWallet(token, observer);
    }

    void toCashCheck(String token, Observer<BaseBean> observer) {
        HttpUtil.toCashCheck(token, observer);
    }

}
