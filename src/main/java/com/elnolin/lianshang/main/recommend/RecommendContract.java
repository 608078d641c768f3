/*
 * Pairs the list-screen callbacks with the single presenter request used by RecommendActivity and
 * RecommendFragment.
 */
package com.elnolin.lianshang.main.recommend;

import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.main.frame.base.BaseView;

/**
 * 声明 推荐频道列表 MVP需要的接口
 */

class RecommendContract {
    public interface View extends BaseView {
        void refreshRecommendList(PageBean<RecommendEntity> response);

        void addMoreRecommendList(PageBean<RecommendEntity> response);

        void onFailure();

        void onEmpty();
    }

    public interface Presenter {
        /**
         * page counts from 1: refresh passes 1 and load-more passes the last page plus one.
         */
        void getRecommendList(String token, String channelId, int page);
    }
}
