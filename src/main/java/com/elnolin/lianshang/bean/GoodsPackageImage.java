/*
 * Describes one image of a goods package and travels inside GoodsEntity's image list as a
 * Parcelable; the three strings are written and read back in one fixed order.
 */
package com.elnolin.lianshang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsPackageImage implements Parcelable {

    private String goodsPackageId;
    private String goodsPackageImageId;
    private String imageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsPackageId);
        dest.writeString(this.goodsPackageImageId);
        dest.writeString(this.imageUrl);
    }

    /**
     * Private and the only declared constructor, so no default constructor exists and code outside
     * the class cannot use new. Instances come from CREATOR while unparcelling.
     */
    private GoodsPackageImage(Parcel in) {
        this.goodsPackageId = in.readString();
        this.goodsPackageImageId = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * GoodsEntity passes this to createTypedArrayList to rebuild its image list; newArray sizes
     * arrays for Parcel's array reads.
     */
    public static final Creator<GoodsPackageImage> CREATOR = new Creator<GoodsPackageImage>() {
        @Override
        public GoodsPackageImage createFromParcel(Parcel source) {
            return new GoodsPackageImage(source);
        }

        @Override
        public GoodsPackageImage[] newArray(int size) {
            return new GoodsPackageImage[size];
        }
    };

    public String getGoodsPackageId() {
        return goodsPackageId;
    }

    public void setGoodsPackageId(String goodsPackageId) {
        this.goodsPackageId = goodsPackageId;
    }

    public String getGoodsPackageImageId() {
        return goodsPackageImageId;
    }

    public void setGoodsPackageImageId(String goodsPackageImageId) {
        this.goodsPackageImageId = goodsPackageImageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
