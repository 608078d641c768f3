/*
 * Model layer for the payment-account screens. Each package-private method hands the token, the
 * form values and the caller's observer straight to HttpUtil. getAliInfo's observer gets a wrapped
 * AliInfoEntity, while bindAlipay's observer gets a plain BaseBean.
 */
package com.elnolin.lianshang.main.pay;

import com.elnolin.lianshang.bean.AliInfoEntity;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class PayHttp extends MvpModel{

     void getAliInfo(String token, Observer<ModelHttpBean<AliInfoEntity>> observer){
         HttpUtil.getAliInfo(token,observer);
     }
     void bindAlipay(String token, String alipayRealName, String alipayAccount, String payPassword, Observer<BaseBean> observer){
         HttpUtil.bindAlipay(token,alipayRealName,alipayAccount,payPassword,observer);
     }

}
