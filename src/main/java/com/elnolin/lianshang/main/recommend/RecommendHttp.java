/*
 * Model for the recommend list: getRecommendList forwards the token, channel id, page number and
 * observer unchanged to HttpUtil, which delivers the response to the presenter's observer.
 */
package com.elnolin.lianshang.main.recommend;

import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

/**
 * 推荐频道列表http
 */

public class RecommendHttp extends MvpModel {

    void getRecommendList(String token, String channelId, int page, Observer<PageBean<RecommendEntity>> observer) {
        HttpUtil.getRecommendList(token, channelId, page, observer);
    }

}
