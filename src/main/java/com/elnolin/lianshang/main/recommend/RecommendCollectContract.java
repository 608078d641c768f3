/*
 * Declares the view callbacks and presenter requests for adding, removing and looking up collected
 * items; RecommendCollectPresenter implements the presenter side.
 */
package com.elnolin.lianshang.main.recommend;

import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

class RecommendCollectContract {
    public interface View extends BaseView {
        /**
         * Receives the data string from a successful insert response.
         */
        void collectSuccess(String collectId);

        void deleteSuccess(); //删除收藏列表成功

        void collectId(String collectId); //获取收藏主键ID
    }

    public interface Presenter extends BasePresenter {
        void collectInsert(String token, String resourceId, String url);

        void collectDelete(String token, String collectIds);

        void newsCollect(String token, String newsId);
    }
}
