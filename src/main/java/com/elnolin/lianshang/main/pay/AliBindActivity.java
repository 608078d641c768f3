/*
 * Shows whether the logged-in user has a payment account bound. onCreate reads the cached login
 * user once, and initView shows either the bound account with an unbind button or the tips panel
 * with a bind button. Both buttons open CheckAliActivity, which does the check. The activity
 * registers with AppManager on create and removes itself on destroy, so a finishAllActivity call
 * after a bind or unbind also closes this screen.
 */
package com.elnolin.lianshang.main.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.utils.AppManager;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;

/**
 * 支付宝绑定
 */

public class AliBindActivity extends UnLeakAppCompatActivity implements View.OnClickListener{
    private LinearLayout mInfoLayout;
    private LinearLayout mTisLayout;
    private Button mSubmitBtn;
    private ImageView backImg;
    private TextView mAliAccountTv;
    private User user;
    /**
     * True when the cached user has a non-empty account. It is computed once in onCreate, so the
     * labels set in initView keep that starting state while the screen stays open.
     */
    private boolean isBind=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_bind);
        AppManager.getInstance().addActivity(this);
        user= UserHolder.getInstance().getLoginUser();
        isBind= !TextUtils.isEmpty(user.getAlipayAccount());
        initView();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void initView() {
        backImg= (ImageView) findViewById(R.id.ali_bind_back_img);
        mTisLayout= (LinearLayout) findViewById(R.id.ali_bind_tips_layout);
        mInfoLayout= (LinearLayout) findViewById(R.id.ali_bind_info_layout);
        mSubmitBtn= (Button) findViewById(R.id.ali_bind_submit_btn);
        mAliAccountTv= (TextView) findViewById(R.id.ali_bind_account_tv);
        backImg.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        if(isBind){  //已绑定
            mSubmitBtn.setText("解绑");
            mInfoLayout.setVisibility(View.VISIBLE);
            mTisLayout.setVisibility(View.GONE);
            mAliAccountTv.setText(user.getAlipayAccount());
        }else{  //未绑定
            mSubmitBtn.setText("立即绑定");
            mInfoLayout.setVisibility(View.GONE);
            mTisLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ali_bind_back_img:
                finish();
                break;
            // The same screen opens for both bind and unbind; CheckAliActivity works out which
            // case applies from the cached user on its own.
            case R.id.ali_bind_submit_btn:
                Intent intent=new Intent(this, CheckAliActivity.class);
                startActivity(intent);
                break;
        }
    }
}
