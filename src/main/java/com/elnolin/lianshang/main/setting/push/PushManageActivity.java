/*
 * Shows one switch per push type and keeps the server in step with them. initView wires the back
 * button and the seven switch listeners, then asks the presenter for the current settings. The
 * reply arrives in pushIndexSuccess, which sets each switch from the list entry with its type.
 * Every later toggle is sent at once as a switch request for that type, with 1 for on and 2 for
 * off. The loading callbacks are empty, so nothing is shown while requests run.
 */
package com.elnolin.lianshang.main.setting.push;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.PushEntity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

/**
 * 推送设置
 */
public class PushManageActivity extends MvpAppCompatActivity<PushPresenter> implements PushContract.View,
        CompoundButton.OnCheckedChangeListener {

    private ImageView mBackImg;
    /**
     * In declaration order these switches get push types 7 down to 1 in pushIndexSuccess.
     */
    private SwitchButton mZhijieSw, mJianjieSw, mYuanduanSw, mLianshouSw, mLianxinSw, mLubianSw, mYaowangSw;

    /**
     * Set only by pushIndexSuccess; pushCheck reads it, so pushCheck must run after the field is
     * set.
     */
    private List<PushEntity> mPushList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_manage);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        mZhijieSw = (SwitchButton) findViewById(R.id.zhijie_switch);
        mJianjieSw = (SwitchButton) findViewById(R.id.jianjie_switch);
        mYuanduanSw = (SwitchButton) findViewById(R.id.yuanduan_switch);
        mLianshouSw = (SwitchButton) findViewById(R.id.lianshou_switch);
        mLianxinSw = (SwitchButton) findViewById(R.id.lianxin_switch);
        mLubianSw = (SwitchButton) findViewById(R.id.lubian_switch);
        mYaowangSw = (SwitchButton) findViewById(R.id.yaowang_switch);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mZhijieSw.setOnCheckedChangeListener(this);
        mJianjieSw.setOnCheckedChangeListener(this);
        mYuanduanSw.setOnCheckedChangeListener(this);
        mLianshouSw.setOnCheckedChangeListener(this);
        mLianxinSw.setOnCheckedChangeListener(this);
        mLubianSw.setOnCheckedChangeListener(this);
        mYaowangSw.setOnCheckedChangeListener(this);

        // The fetch starts only after the listeners are attached, and its result comes back in
        // pushIndexSuccess.
        mPresenter.pushIndex(UserHolder.getInstance().getToken());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void pushIndexSuccess(List<PushEntity> pushEntityList) {
        mPushList = pushEntityList;
        pushCheck(7, mZhijieSw);
        pushCheck(6, mJianjieSw);
        pushCheck(5, mYuanduanSw);
        pushCheck(4, mLianshouSw);
        pushCheck(3, mLianxinSw);
        pushCheck(2, mLubianSw);
        pushCheck(1, mYaowangSw);
    }

    /**
     * Scans the whole list for entries with this type: a pushSwitch of 1 checks the switch and any
     * other value unchecks it. With duplicate entries the last one wins, and a type with no entry
     * leaves the switch as it was. Example: entries (7, 1) and (6, 2) check the first switch and
     * uncheck the second.
     */
    private void pushCheck(int type, SwitchButton sw) {
        for (int i = 0; i < mPushList.size(); i++) {
            if (type == mPushList.get(i).getPushType()) {
                if (mPushList.get(i).getPushSwitch() == 1) {
                    sw.setChecked(true);
                } else {
                    sw.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.zhijie_switch:
                // On sends flag 1 and off sends flag 2; pushCheck reads only 1 as on.
                if (b) {
                    pushSwitch(PushPresenter.TYPE_ZHIJIE, 1);
                } else {
                    pushSwitch(PushPresenter.TYPE_ZHIJIE, 2);
                }
                break;
            case R.id.jianjie_switch:
                if (b) {
                    pushSwitch(PushPresenter.TYPE_JIANJIE, 1);
                } else {
                    pushSwitch(PushPresenter.TYPE_JIANJIE, 2);
                }
                break;
            case R.id.yuanduan_switch:
                if (b) {
                    pushSwitch(PushPresenter.TYPE_YUANDUAN, 1);
                } else {
                    pushSwitch(PushPresenter.TYPE_YUANDUAN, 2);
                }
                break;
            case R.id.lianshou_switch:
                if (b) {
                    pushSwitch(PushPresenter.TYPE_LIANSHOU, 1);
                } else {
                    pushSwitch(PushPresenter.TYPE_LIANSHOU, 2);
                }
                break;
            case R.id.lianxin_switch:
                if (b) {
                    pushSwitch(PushPresenter.TYPE_LIANXIN, 1);
                } else {
                    pushSwitch(PushPresenter.TYPE_LIANXIN, 2);
                }
                break;
            case R.id.lubian_switch:
                if (b) {
                    // The literal types 2 and 1 match the values pushCheck uses for these two
                    // switches; the presenter defines no named constants for them.
                    pushSwitch(2, 1);
                } else {
                    pushSwitch(2, 2);
                }
                break;
            case R.id.yaowang_switch:
                if (b) {
                    pushSwitch(1, 1);
                } else {
                    pushSwitch(1, 2);
                }
                break;
            default:
                break;
        }
    }

    private void pushSwitch(int pushType, int flag) {
        // Sends one request per toggle with the current token; a successful reply is not reported
        // back to this screen.
        mPresenter.pushSwitch(UserHolder.getInstance().getToken(), pushType, flag);
    }
}
