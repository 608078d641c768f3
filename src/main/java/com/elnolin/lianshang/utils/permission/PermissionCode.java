/*
 * Distinct integer codes, 1 through 8, one per permission group: recording, contacts, storage,
 * camera, phone state, calling, location and microphone.
 */
package com.elnolin.lianshang.utils.permission;

public class PermissionCode {
    //录音
    public static final int RECORD_CODE = 0x01;
    //通讯录
    public static final int CONTACT_CODE = 0x02;
    //存储卡
    public static final int SDCARD_READ_AND_WRITE_CODE = 0x03;
    //拍照
    public static final int CAMERA_CODE = 0x04;
    //获取手机状态信息
    public static final int PHONE_STATE_CODE = 0x05;
    //打电话
    public static final int CALL_PHONE_CODE = 0x06;
    //地理位置
    public static final int LOCATION_CODE = 0x07;
    //获取麦克风信息
    public static final int AUDIO_CODE = 0x08;
}
