/*
 * Models one goods package as used in listings, carts, coupons and orders, both as a data-binding
 * observable and as a Parcelable for passing between Android components. Plain getters and setters
 * hold the fields, several getters are marked @Bindable, and no setter raises a notification.
 * writeToParcel and the Parcel constructor share one positional layout of ints, doubles, strings
 * and two typed lists. The list elements are rebuilt through Specification.CREATOR and
 * GoodsPackageImage.CREATOR, and CREATOR connects the constructor to Android's unparcelling.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsEntity extends BaseObservable implements Parcelable {

    private String channelId;
    private String collectId;
    private String name;
    private int sellCount;
    private String couponId;
    private String goodsPackageId;
    private String shoppingCartId;
    private int totalCount;
    /**
     * Monetary fields are doubles with no rounding here, and totalAmount is stored as given;
     * nothing in this class computes it from currentPrice and totalCount.
     */
    private double currentPrice;
    private double originalPrice;
    private String imageUrl;
    private String introduce;
    private double courierPrice;
    private double totalAmount;
    private double couponPrice;
    private int couponCount;
    /**
     * commentCount, comment and shopUser are outside the parcel layout, so an instance rebuilt
     * from a Parcel holds 0 and null in them whatever the sender had.
     */
    private int commentCount;
    /**
     * Starts at 0 and is an int rather than a boolean; it is parcelled, so its value survives a
     * pass through an Intent.
     */
    private int checked = 0;
    private User shopUser;

    private String videoUrl;

    private String userCouponId;
    /**
     * Both lists are parcelled with writeTypedList, which also accepts a null list.
     * createTypedArrayList gives back a new ArrayList, or null if null was written.
     */
    private List<Specification> specificationList;
    private GoodsCommentEntity comment;
    private List<GoodsPackageImage> goodsPackageImageList;
    private int status;
    private int returnStatus;
    private int inventory;
    private String picTextUrl;
    private String remark;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public GoodsCommentEntity getComment() {
        return comment;
    }

    public void setComment(GoodsCommentEntity comment) {
        this.comment = comment;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getUserCouponId() {
        return userCouponId;

    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    @Bindable
    public int getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(int returnStatus) {
        this.returnStatus = returnStatus;
    }

    @Bindable
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    @Bindable
    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    @Bindable
    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    @Bindable
    public String getGoodsPackageId() {
        return goodsPackageId;
    }

    public void setGoodsPackageId(String goodsPackageId) {
        this.goodsPackageId = goodsPackageId;
    }

    @Bindable
    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    @Bindable
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Bindable
    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Bindable
    public double getCourierPrice() {
        return courierPrice;
    }

    public void setCourierPrice(double courierPrice) {
        this.courierPrice = courierPrice;
    }

    @Bindable
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<Specification> getSpecificationList() {
        return specificationList;
    }

    public void setSpecificationList(List<Specification> specificationList) {
        this.specificationList = specificationList;
    }

    public List<GoodsPackageImage> getGoodsPackageImageList() {
        return goodsPackageImageList;
    }

    public void setGoodsPackageImageList(List<GoodsPackageImage> goodsPackageImageList) {
        this.goodsPackageImageList = goodsPackageImageList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getPicTextUrl() {
        return picTextUrl;
    }

    public void setPicTextUrl(String picTextUrl) {
        this.picTextUrl = picTextUrl;
    }

    public User getShopUser() {
        return shopUser;
    }

    public void setShopUser(User shopUser) {
        this.shopUser = shopUser;
    }

    /**
     * Zero means the parcelled form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getRemark() {
        return remark;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format, and the Parcel constructor reads the same
        // sequence. A new int written after checked must also be read right after checked.
        // Otherwise userCouponId and every later value are read from the wrong bytes.
        dest.writeString(this.channelId);
        dest.writeString(this.collectId);
        dest.writeString(this.name);
        dest.writeInt(this.sellCount);
        dest.writeString(this.couponId);
        dest.writeString(this.goodsPackageId);
        dest.writeString(this.shoppingCartId);
        dest.writeInt(this.totalCount);
        dest.writeDouble(this.currentPrice);
        dest.writeDouble(this.originalPrice);
        dest.writeString(this.imageUrl);
        dest.writeString(this.introduce);
        dest.writeDouble(this.courierPrice);
        dest.writeDouble(this.totalAmount);
        dest.writeDouble(this.couponPrice);
        dest.writeInt(this.couponCount);
        dest.writeInt(this.checked);
        dest.writeString(this.userCouponId);
        // writeTypedList needs Parcelable elements and writes each one through its own
        // writeToParcel.
        dest.writeTypedList(this.specificationList);
        dest.writeTypedList(this.goodsPackageImageList);
        dest.writeInt(this.status);
        dest.writeInt(this.returnStatus);
        dest.writeInt(this.inventory);
        dest.writeString(this.picTextUrl);
        dest.writeString(this.remark);
        dest.writeString(this.videoUrl);
    }

    /**
     * Leaves every field at its Java default (checked's initializer is also 0), ready to be filled
     * through setters.
     */
    public GoodsEntity() {
    }

    /**
     * Public, unlike the Parcel constructors of Address and GoodsPackageImage, so code outside
     * CREATOR can also build an instance from a Parcel. The Parcel must be positioned where
     * writeToParcel began.
     */
    public GoodsEntity(Parcel in) {
        this.channelId = in.readString();
        this.collectId = in.readString();
        this.name = in.readString();
        this.sellCount = in.readInt();
        this.couponId = in.readString();
        this.goodsPackageId = in.readString();
        this.shoppingCartId = in.readString();
        this.totalCount = in.readInt();
        this.currentPrice = in.readDouble();
        this.originalPrice = in.readDouble();
        this.imageUrl = in.readString();
        this.introduce = in.readString();
        this.courierPrice = in.readDouble();
        this.totalAmount = in.readDouble();
        this.couponPrice = in.readDouble();
        this.couponCount = in.readInt();
        this.checked = in.readInt();
        this.userCouponId = in.readString();
        // Each list needs its element type's CREATOR. Passing another type's CREATOR would misread
        // the list and every field after it.
        this.specificationList = in.createTypedArrayList(Specification.CREATOR);
        this.goodsPackageImageList = in.createTypedArrayList(GoodsPackageImage.CREATOR);
        this.status = in.readInt();
        this.returnStatus = in.readInt();
        this.inventory = in.readInt();
        this.picTextUrl = in.readString();
        this.remark = in.readString();
        this.videoUrl = in.readString();
    }

    /**
     * Android looks up this field by name when unparcelling. newArray lets Parcel build
     * GoodsEntity arrays of a given size.
     */
    public static final Creator<GoodsEntity> CREATOR = new Creator<GoodsEntity>() {
        @Override
        public GoodsEntity createFromParcel(Parcel source) {
            return new GoodsEntity(source);
        }

        @Override
        public GoodsEntity[] newArray(int size) {
            return new GoodsEntity[size];
        }
    };

    @Override
    public String toString() {
        // Intended for logs; the nested lists print through their elements' toString.
        return "GoodsEntity{" +
                "channelId='" + channelId + '\'' +
                ", collectId='" + collectId + '\'' +
                ", name='" + name + '\'' +
                ", sellCount=" + sellCount +
                ", couponId='" + couponId + '\'' +
                ", goodsPackageId='" + goodsPackageId + '\'' +
                ", shoppingCartId='" + shoppingCartId + '\'' +
                ", totalCount=" + totalCount +
                ", currentPrice=" + currentPrice +
                ", originalPrice=" + originalPrice +
                ", imageUrl='" + imageUrl + '\'' +
                ", introduce='" + introduce + '\'' +
                ", courierPrice=" + courierPrice +
                ", totalAmount=" + totalAmount +
                ", couponPrice=" + couponPrice +
                ", couponCount=" + couponCount +
                ", checked=" + checked +
                ", userCouponId='" + userCouponId + '\'' +
                ", specificationList=" + specificationList +
                ", goodsPackageImageList=" + goodsPackageImageList +
                ", status=" + status +
                ", returnStatus=" + returnStatus +
                ", inventory=" + inventory +
                ", picTextUrl='" + picTextUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
