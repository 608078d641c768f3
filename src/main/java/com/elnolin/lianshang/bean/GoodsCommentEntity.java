package com.elnolin.lianshang.bean;

import java.util.List;

/**
 * One comment on a goods package. score is the star rating; payTime and createdAt are
 * millisecond timestamps of the purchase and of the comment.
 */
public class GoodsCommentEntity {

    private String userImage;
    private String userName;
    private String comment;
    private float score;
    private long payTime;
    private long createdAt;
    private List<ImagePathEntity> commentImages;

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    public float getScore() {
        return score;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public List<ImagePathEntity> getCommentImages() {
        return commentImages;
    }
}
