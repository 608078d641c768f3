/*
 * Contract between the feedback view and SettingPresenter: one request method and one success
 * callback.
 */
package com.elnolin.lianshang.main.setting;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

class SettingContract {


    public interface View extends BaseView {
        void feedBack(BaseBean response);
    }

    public interface Presenter{
        void feedBack(String token, String content, String telephone);
    }
}
