package com.elnolin.lianshang.bean;

/**
 * Common part of every server reply. code "1001" is success, a code starting with "2" is an
 * authentication failure (see MvpPresenter.preProcess), and msg is the text shown to the user.
 */
public class BaseBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
