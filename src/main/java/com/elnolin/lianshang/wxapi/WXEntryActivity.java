package com.elnolin.lianshang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 友盟分享 点击完成回调界面
 */
public class WXEntryActivity extends WXCallbackActivity {
}
