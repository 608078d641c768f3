/*
 * Holds one delivery address as a data-binding observable that can also pass between Android
 * components as a Parcel. The setters for name, telephone, region description, detail and
 * acquiescent each call notifyPropertyChanged with the BR id of their @Bindable getter, so a bound
 * layout refreshes just that view. The id setters change their fields without any notification.
 * writeToParcel and the Parcel constructor move the nine fields in one shared order, and CREATOR
 * relies on that order to rebuild a copy.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.elnolin.lianshang.BR;

public class Address extends BaseObservable implements Parcelable {
    private String
            addressId;
    private String
            receiverName;
    private String
            receiverTelephone;
    private String
            provId;
    private String
            cityId;
    private String
            areaId;
    /**
     * Starts as a fixed non-null prompt string rather than null, so a new Address binds readable
     * text into the region field before any province, city or area is chosen.
     */
    private String
            pcaDesc = "请选择";
    private String
            detail;
    /**
     * Kept as an int rather than a boolean, so it is parcelled with writeInt and readInt; this
     * class attaches no meaning to its values.
     */
    private int
            acquiescent;

    public Address() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel holds no field
     * names, so adding or moving one read without the matching write shifts every later value;
     * strings written as null come back as null.
     */
    protected Address(Parcel in) {
        addressId = in.readString();
        receiverName = in.readString();
        receiverTelephone = in.readString();
        provId = in.readString();
        cityId = in.readString();
        areaId = in.readString();
        pcaDesc = in.readString();
        detail = in.readString();
        acquiescent = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        dest.writeString(receiverName);
        dest.writeString(receiverTelephone);
        dest.writeString(provId);
        dest.writeString(cityId);
        dest.writeString(areaId);
        dest.writeString(pcaDesc);
        dest.writeString(detail);
        dest.writeInt(acquiescent);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels an Address, for
     * example from an Intent extra; createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    @Bindable
    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
        // The BR constant must match the property name of the @Bindable getter; a wrong id
        // refreshes a different view or none.
        notifyPropertyChanged(BR.receiverName);
    }

    @Bindable
    public String getReceiverTelephone() {
        return receiverTelephone;
    }

    public void setReceiverTelephone(String receiverTelephone) {
        this.receiverTelephone = receiverTelephone;
        notifyPropertyChanged(BR.receiverTelephone);
    }

    public String getProvId() {
        return provId;
    }

    public void setProvId(String provId) {
        this.provId = provId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Bindable
    public String getPcaDesc() {
        return pcaDesc;
    }

    public void setPcaDesc(String pcaDesc) {
        this.pcaDesc = pcaDesc;
        notifyPropertyChanged(BR.pcaDesc);
    }

    @Bindable
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
        notifyPropertyChanged(BR.detail);
    }

    @Bindable
    public int getAcquiescent() {
        return acquiescent;
    }

    public void setAcquiescent(int acquiescent) {
        this.acquiescent = acquiescent;
        notifyPropertyChanged(BR.acquiescent);
    }

    @Override
    public String toString() {
        return "Address{" +
                "addressId='" + addressId + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverTelephone='" + receiverTelephone + '\'' +
                ", provId='" + provId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", areaId='" + areaId + '\'' +
                ", pcaDesc='" + pcaDesc + '\'' +
                ", detail='" + detail + '\'' +
                ", acquiescent=" + acquiescent +
                '}';
    }
}
