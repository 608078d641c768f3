/*
 * Wraps a HomePageData payload in a BaseBean response, exposed through getData and setData.
 */
package com.elnolin.lianshang.bean;

public class HomePageHttpBean extends BaseBean {
    private HomePageData data;

    public HomePageData getData() {
        return data;
    }

    public void setData(HomePageData data) {
        this.data = data;
    }

}
