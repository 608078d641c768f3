package com.elnolin.lianshang.bean;

/**
 * Reply whose data is one object of type T.
 */
public class ModelHttpBean<T> extends BaseBean {

    private T data;

    public T getData() {
        return data;
    }
}
