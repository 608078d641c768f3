/*
 * Declares the view callback and presenter entry point for signing in with a stored token.
 */
package com.elnolin.lianshang.main.autologin;

import com.elnolin.lianshang.main.frame.base.BaseView;

public class AutoLoginContract {

    public interface View extends BaseView {
        void toMain();
    }

    public interface Presenter {
        void tokenLogin(String token);
    }

}
