package com.elnolin.lianshang.main.userinfo;

import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

/**
 * Profile contract, shared by UserInfoActivity (avatar, sex) and EditNickActivity (nickname).
 */
public class UserInfoContract {

    public interface View extends BaseView {
        /**
         * The update was accepted; the stored login user has been refreshed by then when the
         * refresh succeeded.
         */
        void updateSuccess();

        /**
         * The server msg, or a network error text.
         */
        void updateError(String errorMsg);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Only the non-empty fields among sex, nickname and imageUrl are changed.
         */
        void updateUserInfo(String token, String sex, String nickname, String imageUrl);
    }
}
