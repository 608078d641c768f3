/*
 * Model layer for the address screen that passes each add or update request, with its token,
 * address and result observer, straight to HttpUtil, and the observer gets the server response.
 */
package com.elnolin.lianshang.main.address.add;

import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class AddAddressHttp extends MvpModel {
    void addAddressList(String token, Address address, Observer<ModelHttpBean<Address>> observer) {
        HttpUtil.addAddress(token, address, observer);
    }

    void updateAddressList(String token, Address address, Observer<ModelHttpBean<Address>> observer) {
        HttpUtil.updateAddress(token, address, observer);
    }
}
