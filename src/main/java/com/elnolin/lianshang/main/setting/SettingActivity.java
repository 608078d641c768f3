/*
 * Settings screen that shows the logged-in user through data binding and sends each row tap to its
 * own screen or action. The binding is set from UserHolder in onCreate and set again in onResume,
 * so data changed on a child screen shows once the user returns. The cache row shows the size
 * reported by CleanMessageUtil and can clear it after a confirm dialog. The log-out row also asks
 * for confirmation, then clears the session through UserHolder, opens MainActivity and finishes
 * this screen. The pay-password row picks its target screen from the user's pay-password flag.
 */
package com.elnolin.lianshang.main.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.databinding.ActivitySettingBinding;
import com.elnolin.lianshang.main.pay.AliBindActivity;
import com.elnolin.lianshang.main.paypwd.SetPayPwdActivity;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.setting.loginpwd.LoginPwdActivity;
import com.elnolin.lianshang.main.setting.push.PushManageActivity;
import com.elnolin.lianshang.main.userinfo.UserInfoActivity;
import com.elnolin.lianshang.utils.CleanMessageUtil;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;

public class SettingActivity extends UnLeakAppCompatActivity implements View.OnClickListener {

    private static final String TAG = LogUtil.makeLogTag(SettingActivity.class);

    /**
     * Holds every view used here; all of them come from the binding rather than findViewById.
     */
    private ActivitySettingBinding binding;

    private TextView mCacheTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binds the already-inflated root view, so setContentView must run first; initView then
        // reads views from this binding.
        binding = DataBindingUtil.bind(findViewById(R.id.activity_setting));
        binding.setUser(UserHolder.getInstance().getLoginUser());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on each resume picks up a user object that another screen may have replaced,
        // such as a changed pay-password flag.
        binding.setUser(UserHolder.getInstance().getLoginUser());
    }

    private void initView() {
        ImageView backImg = binding.settingBackImg;
        RelativeLayout mPayPwdRl = binding.settingPayPwdRl;
        RelativeLayout mUserInfo = binding.settingUserInfoRl;
        RelativeLayout mClearCacheRl = binding.settingClearCacheRl;
        RelativeLayout mFeedBackRl = binding.settingFeedBackRl;
        RelativeLayout mAboutUsRl = binding.settingAboutUsRl;
        RelativeLayout mAlipayRl = binding.settingAlipayRl;
        RelativeLayout mPushRl = binding.settingPushManage;
        RelativeLayout mLoginPwdRl = binding.settingLoginPwdRl;
        TextView mLogOutBtn = binding.logOutBtn;
        mCacheTv = binding.settingCacheTv;

        backImg.setOnClickListener(this);
        mPayPwdRl.setOnClickListener(this);
        mUserInfo.setOnClickListener(this);
        mClearCacheRl.setOnClickListener(this);
        mFeedBackRl.setOnClickListener(this);
        mAboutUsRl.setOnClickListener(this);
        mLogOutBtn.setOnClickListener(this);
        mAlipayRl.setOnClickListener(this);
        mPushRl.setOnClickListener(this);
        mLoginPwdRl.setOnClickListener(this);

        // If reading the cache size throws, the exception message is logged and the cache text
        // stays as laid out.
        try {
            mCacheTv.setText(CleanMessageUtil.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_back_img:
                finish();
                break;
            case R.id.setting_pay_pwd_rl:
                // A flag of 1 opens SetPayPwdActivity with extra_pay_pwd_status 2; any other value
                // opens SetPayPwdRexPhoneActivity with extra_pwd_status 1. The two screens read
                // differently named extras.
                if (UserHolder.getInstance().getLoginUser().getIsPayPassword() == 1) {
                    Intent intent = new Intent(SettingActivity.this, SetPayPwdActivity.class);
                    intent.putExtra("extra_pay_pwd_status", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SettingActivity.this, SetPayPwdRexPhoneActivity.class);
                    intent.putExtra("extra_pwd_status", 1);
                    startActivity(intent);
                }

                break;
            case R.id.setting_user_info_rl:
                startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
                break;
            case R.id.setting_clear_cache_rl:
                // Declared final so the listeners below can reach it to dismiss the dialog.
                final CommonTipDialog dialog = new CommonTipDialog(SettingActivity.this, "温馨提示", "确定清除缓存吗?");
                dialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        // Clears the cache and sets a fixed message in place of the size; the size
                        // is not read again here.
                        CleanMessageUtil.clearAllCache(getApplicationContext());
                        mCacheTv.setText("缓存已清空");
                    }
                });
                dialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.setting_feed_back_rl:
                startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
                break;
            case R.id.setting_about_us_rl:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.setting_push_manage:
                startActivity(new Intent(this, PushManageActivity.class));
                break;
            case R.id.log_out_btn:
                final CommonTipDialog cancelDialog = new CommonTipDialog(this, "温馨提示", "确定退出吗?");
                cancelDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        // Session is cleared before MainActivity starts, so that screen opens
                        // logged out; finish then removes this screen from the back stack.
                        UserHolder.getInstance().loginOut();
                        startActivity(new Intent(SettingActivity.this, MainActivity.class));
                        finish();
                    }
                });

                cancelDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelDialog.dismiss();
                    }
                });
                cancelDialog.show();
                break;
            case R.id.setting_alipay_rl:
                Intent intent = new Intent(this, AliBindActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_login_pwd_rl:
                startActivity(new Intent(this, LoginPwdActivity.class));
                break;
            default:
                break;
        }
    }


}
