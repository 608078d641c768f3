/*
 * Pairs the notification screen's view callbacks, which report list pages, empty or failed loads
 * and a finished delete, with the presenter requests that load a page or delete messages.
 */
package com.elnolin.lianshang.main.msg;

import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

class MsgContract {

    public interface View extends BaseView {

        void refreshNotificationList(PageBean<MessageBean> response);

        void addMoreNotificationList(PageBean<MessageBean> response);

        void onEmpty();

        void onFailure();

        void deleteSuccess();

    }

    public interface Presenter {

        void getNotificationList(String token, int page);

        void deleteNotification(String str, String token);

    }

}
