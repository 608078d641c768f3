/*
 * Model layer for the address screens. Each method hands its arguments and the presenter's RxJava
 * Observer straight to the matching HttpUtil call, so replies and errors reach the observer with
 * no processing here.
 */
package com.elnolin.lianshang.main.address;

import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class AddressHttp extends MvpModel {
    void getAddressList(String token, int page, Observer<PageBean<Address>> observer) {
        HttpUtil.getAddressList(token, page, observer);
    }

    /**
     * An edit, including a default change, goes through HttpUtil.updateAddress.
     */
    void editAddress(String token, Address address, Observer<ModelHttpBean<Address>> observer) {
        HttpUtil.updateAddress(token, address, observer);
    }

    void deleteAddress(String token, String addressId, String defaultAddressId, Observer<BaseBean> observer) {
        HttpUtil.deleteAddress(token, addressId, defaultAddressId, observer);
    }

}
