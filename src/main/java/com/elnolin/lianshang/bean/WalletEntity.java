/*
 * Holds two String values, ecard and wallet, and two boolean flags, isAliBind and isWxBind, each
 * behind a @Bindable getter. It implements Serializable, so it can be passed as an Intent extra or
 * through Bundle.putSerializable. It also extends BaseObservable for data binding.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

public class WalletEntity extends BaseObservable implements Serializable {

    private String ecard;
    /**
     * Kept as text, so any amounts arrive exactly as they were set and need parsing before
     * arithmetic.
     */
    private String wallet;
    private boolean isAliBind;
    private boolean isWxBind;

    /**
     * Because the getter is named isAliBind, data binding exposes this property as aliBind
     * (BR.aliBind), not isAliBind.
     */
    @Bindable
    public boolean isAliBind() {
        return isAliBind;
    }

    public void setAliBind(boolean aliBind) {
        isAliBind = aliBind;
    }

    @Bindable
    public boolean isWxBind() {
        return isWxBind;
    }

    public void setWxBind(boolean wxBind) {
        isWxBind = wxBind;
    }

    @Bindable
    public String getEcard() {
        return ecard;
    }

    public void setEcard(String ecard) {
        this.ecard = ecard;
    }

    @Bindable
    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    /**
     * Shows only the two String fields, each quoted.
     */
    @Override
    public String toString() {
        return "WalletEntity{" +
                "ecard='" + ecard + '\'' +
                ", wallet='" + wallet + '\'' +
                '}';
    }

}
