/*
 * Model for the collection screen that passes list and delete requests straight to HttpUtil, which
 * reports results to the given Observer.
 */
package com.elnolin.lianshang.main.collect;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CollectEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class CollectHttp extends MvpModel {

    /** 收藏列表 */
    void getCollectList(String token, int page_no, Observer<PageBean<CollectEntity>> observer) {
        HttpUtil.getCollectList(token, page_no, observer);
    }

    /**
     * collectIds is a JSON array string of ids and is forwarded unchanged.
     */
    void collectDelete(String token, String collectIds,Observer<BaseBean> observer) {
        HttpUtil.collectDelete(token, collectIds, observer);
    }
}
