/*
 * Holds a Data<User> named zhijie and seven count fields, each behind a @Bindable getter and a
 * setter that only assigns. Every count is stored as a String, not a number. The text is kept
 * exactly as set, and a count that was never set stays null.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class Team extends BaseObservable {

    /**
     * The getter returns this same reference, not a copy.
     */
    private Data<User> zhijie;
    /**
     * These counts are Strings. Integer.parseInt throws NumberFormatException on a null or
     * non-numeric value, so check a count before parsing it; for example, "12" parses to 12, but
     * null or "" throws.
     */
    private String lianxinCount;
    private String jianjieCount;
    private String yuanduanCount;
    private String zhijieCount;
    private String lianshouCount;
    private String lubianCount;
    private String yaowangCount;

    @Bindable
    public Data<User> getZhijie() {
        return zhijie;
    }

    public void setZhijie(Data<User> zhijie) {
        this.zhijie = zhijie;
    }

    @Bindable
    public String getLianxinCount() {
        return lianxinCount;
    }

    public void setLianxinCount(String lianxinCount) {
        this.lianxinCount = lianxinCount;
    }

    @Bindable
    public String getJianjieCount() {
        return jianjieCount;
    }

    public void setJianjieCount(String jianjieCount) {
        this.jianjieCount = jianjieCount;
    }

    @Bindable
    public String getYuanduanCount() {
        return yuanduanCount;
    }

    public void setYuanduanCount(String yuanduanCount) {
        this.yuanduanCount = yuanduanCount;
    }

    @Bindable
    public String getZhijieCount() {
        return zhijieCount;
    }

    public void setZhijieCount(String zhijieCount) {
        this.zhijieCount = zhijieCount;
    }

    @Bindable
    public String getLianshouCount() {
        return lianshouCount;
    }

    public void setLianshouCount(String lianshouCount) {
        this.lianshouCount = lianshouCount;
    }

    @Bindable
    public String getLubianCount() {
        return lubianCount;
    }

    public void setLubianCount(String lubianCount) {
        this.lubianCount = lubianCount;
    }

    @Bindable
    public String getYaowangCount() {
        return yaowangCount;
    }

    public void setYaowangCount(String yaowangCount) {
        this.yaowangCount = yaowangCount;
    }

    /**
     * Prints the counts without quotes even though they are Strings, so in a log the count "3"
     * looks the same as the number 3.
     */
    @Override
    public String toString() {
        return "Team{" +
                "zhijie=" + zhijie +
                ", lianxinCount=" + lianxinCount +
                ", jianjieCount=" + jianjieCount +
                ", yuanduanCount=" + yuanduanCount +
                ", zhijieCount=" + zhijieCount +
                ", lianshouCount=" + lianshouCount +
                '}';
    }
}
