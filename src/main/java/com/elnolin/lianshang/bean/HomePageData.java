package com.elnolin.lianshang.bean;

import java.util.List;

/**
 * Content of the home page (home/index): banners, channels and the ranked goods.
 */
public class HomePageData {

    private List<BannerBean> bannerList;
    private List<Channel> channelList;
    private List<GoodsEntity> goodsPackageList;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public List<GoodsEntity> getGoodsPackageList() {
        return goodsPackageList;
    }
}
