/*
 * Pairs a catalog id with its display name. The only constructor takes both values, and the
 * setters can replace either later; the class is neither observable nor Parcelable.
 */
package com.elnolin.lianshang.bean;

public class GoodsPackageCatalog {
    private String goodsPackageCatalogId;
    private String name;

    public GoodsPackageCatalog(String goodsPackageCatalogId, String name) {

        this.goodsPackageCatalogId = goodsPackageCatalogId;
        this.name = name;
    }

    public String getGoodsPackageCatalogId() {
        return goodsPackageCatalogId;
    }

    public void setGoodsPackageCatalogId(String goodsPackageCatalogId) {
        this.goodsPackageCatalogId = goodsPackageCatalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
