/*
 * Holds a single name/value pair and parcels it as two strings, name first, then value. The only
 * constructor is private and takes a Parcel, so outside this class an instance can only be
 * obtained through CREATOR.createFromParcel. The setters can change either field after that.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 规格
 */
public class Specification extends BaseObservable implements Parcelable {
    private String specificationName;
    private String specificationValue;

    /**
     * Reads name then value, mirroring writeToParcel. Reversing one side alone would swap the two
     * fields on every round trip.
     */
    private Specification(Parcel in) {
        specificationName = in.readString();
        specificationValue = in.readString();
    }

    public static final Creator<Specification> CREATOR = new Creator<Specification>() {
        @Override
        public Specification createFromParcel(Parcel in) {
            return new Specification(in);
        }

        @Override
        public Specification[] newArray(int size) {
            return new Specification[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specificationName);
        dest.writeString(specificationValue);
    }

    /**
     * Returns 0 because neither field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Bindable
    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    @Bindable
    public String getSpecificationValue() {
        return specificationValue;
    }

    public void setSpecificationValue(String specificationValue) {
        this.specificationValue = specificationValue;
    }
}
