/*
 * Model layer for collection requests. Each method forwards its arguments and observer unchanged
 * to the matching HttpUtil call, so results reach the observer that the presenter supplies.
 */
package com.elnolin.lianshang.main.recommend;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class RecommendCollectHttp extends MvpModel {
    /**
     * type comes from the caller; the presenter passes its TYPE_NEWS constant.
     */
    void collectInsert(String token, String resourceId, String type, String resourceList, Observer<BaseHttpBean> observable) {
        HttpUtil.collectInsert(token, resourceId, type, resourceList, observable);
    }

    void collectDelete(String token, String collectIds, Observer<BaseBean> observable) {
        HttpUtil.collectDelete(token, collectIds, observable);
    }

    void newsCollect(String token, String newsId, Observer<BaseHttpBean> observable) {
        HttpUtil.newsCollect(token, newsId, observable);
    }
}
