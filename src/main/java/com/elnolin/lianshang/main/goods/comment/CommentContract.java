package com.elnolin.lianshang.main.goods.comment;

import com.elnolin.lianshang.bean.CommentNumberEntity;
import com.elnolin.lianshang.bean.GoodsCommentEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

/**
 * Goods comments: the counts per kind, the paged list of one kind, and posting a comment on an
 * order.
 */
public class CommentContract {

    public interface View extends BaseView {

        /**
         * A comment was posted (comment/create answered "1001").
         */
        void goodsComment(ModelHttpBean<String> response);

        /**
         * Page 1 replaces the list; any later page is appended through addMoreList.
         */
        void refreshList(PageBean<GoodsCommentEntity> response);

        void addMoreList(PageBean<GoodsCommentEntity> response);

        void onFailure();

        void onEmpty();

        void commentNumber(CommentNumberEntity entity);
    }

    public interface Presenter extends BasePresenter {

        /**
         * type: 0 all, 1 good, 2 medium, 3 bad, 4 with pictures.
         */
        void getComment(String token, int page, String goodsPackageId, int type);

        void getCommentNumber(String token, String goodsPackageId);

        /**
         * imageLists is a JSON array of the pictures, or null without pictures.
         */
        void goodsComment(String token, String orderId, String comment, int score, String imageLists);
    }
}
