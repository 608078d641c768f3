/*
 * Pairs the view and presenter interfaces for the add and edit address screen: the presenter sends
 * an address with a token, and the view hears back through addSuccess, editSuccess or onFailure.
 */
package com.elnolin.lianshang.main.address.add;

import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

class AddAddressContract {
    public interface View extends BaseView {

        void addSuccess(Address address);

        void editSuccess(Address address);

        void onFailure();
    }

    public interface Presenter extends BasePresenter {

        void addAddress(String token, Address address);

        void editAddress(String token, Address address);
    }
}
