/*
 * Serves as the model for the comment screens: each method passes its arguments unchanged to the
 * matching HttpUtil call together with the presenter's observer. Nothing is returned, so the
 * server reply reaches the caller only through that observer.
 */
package com.elnolin.lianshang.main.goods.comment;

import com.elnolin.lianshang.bean.CommentNumberEntity;
import com.elnolin.lianshang.bean.GoodsCommentEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

/**
 * Forwards each request to HttpUtil with the caller's observer.
 */
public class CommentHttp extends MvpModel {

    void getComment(String token, int page, String goodsPackageId, int type, Observer<PageBean<GoodsCommentEntity>> observer) {
        HttpUtil.getComment(token, page, goodsPackageId, type, observer);
    }

    void getCommentNumber(String token, String goodsPackageId, Observer<ModelHttpBean<CommentNumberEntity>> observer) {
        HttpUtil.getCommentNumber(token, goodsPackageId, observer);
    }

    /**
     * imageLists is passed through as given, including null when no pictures were chosen.
     */
    void goodsComment(String token, String orderId, String comment, int score, String imageLists, Observer<ModelHttpBean<String>> observer) {
        HttpUtil.goodsComment(token, orderId, comment, score, imageLists, observer);
    }
}
