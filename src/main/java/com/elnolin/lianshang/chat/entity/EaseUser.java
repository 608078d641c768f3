package com.elnolin.lianshang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 环信用户
 * <br>
 * Holds the chat id, the nickname and the avatar path. The avatar path is appended to the image
 * host by EaseUserUtils, so it begins with a slash. Subclasses such as RobotUser reuse this
 * class's CREATOR, so they come back from a Parcel as plain EaseUser objects.
 */
public class EaseUser implements Parcelable {
    private String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    protected EaseUser(Parcel in) {
        username = in.readString();
        nick = in.readString();
        avatar = in.readString();
    }

    public static final Creator<EaseUser> CREATOR = new Creator<EaseUser>() {
        @Override
        public EaseUser createFromParcel(Parcel in) {
            return new EaseUser(in);
        }

        @Override
        public EaseUser[] newArray(int size) {
            return new EaseUser[size];
        }
    };

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match EaseUser(Parcel).
        dest.writeString(username);
        dest.writeString(nick);
        dest.writeString(avatar);
    }
}
