/*
 * Pairs the collection screen's presenter requests (paged listing, and deletion by a JSON id
 * string) with the View callbacks that report a replaced list, appended items, an empty or failed
 * load, and a finished delete.
 */
package com.elnolin.lianshang.main.collect;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CollectEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

class CollectContract {
    public interface Presenter extends BasePresenter {
        /**
         * page is 1-based; the activity sends 1 for a refresh.
         */
        void getCollectList(String token, int page);
        void collectDelete(String token, String collectIds);
    }

    public interface View extends BaseView {
        void onEmpty();
        void onFailure();
        void refreshCollectList(PageBean<CollectEntity> response);
        void addMoreCollectList(PageBean<CollectEntity> response);
        void deleteSuccess(BaseBean response);
    }
}
