/*
 * Declares the callbacks between the address screens and AddressPresenter. The view gets list
 * pages, empty and failure states, and edit or delete success. The presenter takes the token plus
 * a page number, an Address, or address ids.
 */
package com.elnolin.lianshang.main.address;

import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

class AddressContract {
    public interface View extends BaseView {

        void refreshAddressList(PageBean<Address> result);

        void loadMoreAddressList(PageBean<Address> result);

        void onEmpty();

        void onFailure();

        void setDefaultSuccess(Address address);

        void deleteSuccess();
    }

    public interface Presenter extends BasePresenter {

        void getAddressList(String token, int page);

        void editAddress(String token, Address address);

        void deleteAddress(String token, String addressId, String defaultAddressId);
    }
}
