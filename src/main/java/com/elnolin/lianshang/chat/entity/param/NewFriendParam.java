/*
 * Carries a new-friend request's nickname, small image path and validation text. Only these three
 * fields carry Gson's Expose annotation, so a Gson instance set to require Expose writes just them
 * and leaves id and userId out.
 */
package com.elnolin.lianshang.chat.entity.param;

import com.google.gson.annotations.Expose;

/**
 * 添加新朋友
 *      * 新朋友参数
 */
public class NewFriendParam {
    /**
     * Not set by the constructor; these stay null until setId or setUserId is called.
     */
    private String id;
    private String userId;
    @Expose
    private String smallImgPath;
    @Expose
    private String nickName;
    @Expose
    private String validation;

    /**
     * The argument order is nickname first, then image path, then validation, which differs from
     * the field order.
     */
    public NewFriendParam(String nickName, String smallImgPath, String validation) {
        this.smallImgPath = smallImgPath;
        this.nickName = nickName;
        this.validation = validation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSmallImgPath() {
        return smallImgPath;
    }

    public void setSmallImgPath(String smallImgPath) {
        this.smallImgPath = smallImgPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }
}
