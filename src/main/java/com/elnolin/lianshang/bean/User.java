package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.elnolin.lianshang.BR;

/**
 * The logged-in user (also a team member and a goods' shop user). UserHolder keeps it in prefs as
 * Gson JSON; the observer list of BaseObservable is transient, so it is not stored.
 * type "1" is a normal user and "2" a partner. isPayPassword is 1 when a pay password is set and
 * 2 when not. Only isPayPassword and alipayAccount notify their bindings; the other fields show
 * new values when the binding is set again.
 */
public class User extends BaseObservable {

    private String token;
    private String type;
    private String userId;
    private String telephone;
    private String nickname;
    private String imageUrl;
    private String loginPassword;
    private int isPayPassword;
    private String alipayAccount;
    /**
     * Kept as text, as the cart reply sends it; readers parse it with Integer.parseInt.
     */
    private String shoppingCartCount;

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    @Bindable
    public int getIsPayPassword() {
        return isPayPassword;
    }

    public void setIsPayPassword(int isPayPassword) {
        this.isPayPassword = isPayPassword;
        notifyPropertyChanged(BR.isPayPassword);
    }

    @Bindable
    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
        notifyPropertyChanged(BR.alipayAccount);
    }

    public String getShoppingCartCount() {
        return shoppingCartCount;
    }

    public void setShoppingCartCount(String shoppingCartCount) {
        this.shoppingCartCount = shoppingCartCount;
    }

    @Override
    public String toString() {
        // token and loginPassword are left out: this string goes to the log.
        return "User{" +
                "type='" + type + '\'' +
                ", userId='" + userId + '\'' +
                ", telephone='" + telephone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isPayPassword=" + isPayPassword +
                ", alipayAccount='" + alipayAccount + '\'' +
                ", shoppingCartCount='" + shoppingCartCount + '\'' +
                '}';
    }
}
