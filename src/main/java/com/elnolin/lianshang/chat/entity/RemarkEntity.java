package com.elnolin.lianshang.chat.entity;

/**
 * 好友备注
 * <br>
 * One remark the current user gave one friend. FriendRemarkDb keys it by the pair
 * (currentUserId, friendUserId).
 */
public class RemarkEntity {
    private String currentUserId;
    private String friendUserId;
    private String remark;

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
