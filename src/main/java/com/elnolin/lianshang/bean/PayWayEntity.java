package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.elnolin.lianshang.BR;

/**
 * A payment way offered in the pay dialogs, built locally, not from the server: id is the code
 * the dialog reports as the chosen way (PayWayDialog.getPayWay), img the icon's drawable
 * resource id.
 */
public class PayWayEntity extends BaseObservable {

    private int id;
    private String name;
    private int img;

    @Bindable
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
        notifyPropertyChanged(BR.img);
    }
}
