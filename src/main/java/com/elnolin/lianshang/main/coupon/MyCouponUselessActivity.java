/*
 * Hosts two tabs in a ViewPager with a sliding tab strip: expired coupons first and used coupons
 * second. It owns the presenter that both fragments call into and acts as their shared
 * CouponContract.View. Each list callback is routed by its status argument to the matching
 * fragment. initData creates the fragments before the pager is set up and keeps them in fields so
 * the routing can reach them.
 */
package com.elnolin.lianshang.main.coupon;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.goods.detail.ItemTitlePagerAdapter;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.gxz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 已过期与已使用的优惠券
 */
public class MyCouponUselessActivity extends MvpAppCompatActivity<CouponPresenter> implements CouponContract.View,
        View.OnClickListener {

    private static final String TAG = LogUtil.makeLogTag(MyCouponUselessActivity.class);
    private ProgressDialog dialog;
    /**
     * Pager order is expired first, then used; it must match the title array in initView.
     */
    private List<Fragment> fragments;
    private MyCouponUsedFragment mUsedFragment;
    private MyCouponPastFragment mPastFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_useless);
        initView();
    }

    private void initView() {
        // Must run before the pager setup, which reads the fragments list.
        initData();

        ImageView backImg = (ImageView)findViewById(R.id.my_coupon_useless_back_img);
        backImg.setOnClickListener(this);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.my_coupon_view_pager);
        // With two fragments this keeps one page off screen, so both tabs stay alive and keep
        // their loaded lists when the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // 设置适配器
        mViewPager.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragments, new String[]{"已过期", "已使用"}));
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.order_tabs);
        tabStrip.setViewPager(mViewPager);
        tabStrip.setShouldExpand(true); // 设置页签与内容一样长
    }

    /**
     * 初始化数据
     */
    private void initData() {
        fragments = new ArrayList<>();
        mUsedFragment = new MyCouponUsedFragment();
        mPastFragment = new MyCouponPastFragment();
        fragments.add(mPastFragment);
        fragments.add(mUsedFragment);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }


    @Override
    public void showLoading() {
        // Dismisses any dialog still showing first, so only one progress dialog is visible at a
        // time.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(MyCouponUselessActivity.this, getResources().getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void refreshCouponList(int status, PageBean<CouponEntity> response) {
        // Status 3 goes to the expired tab and status 2 to the used tab. Any other status, such as
        // 1, is dropped.
        if(status==MyCouponAdapter.STATUS_PAST){
            mPastFragment.refreshCouponList(response);
        }else if(status==MyCouponAdapter.STATUS_USELESS){
            mUsedFragment.refreshCouponList(response);
        }
    }

    @Override
    public void addMoreCouponList(int status, PageBean<CouponEntity> response) {
        // Same routing as refreshCouponList, so appended pages reach the tab that requested them.
        if(status==MyCouponAdapter.STATUS_PAST){
            mPastFragment.addMoreCouponList(response);
        }else if(status==MyCouponAdapter.STATUS_USELESS){
            mUsedFragment.addMoreCouponList(response);
        }
    }

    @Override
    public void onFailure(int status) {
        // 刷新失败
        if(status==MyCouponAdapter.STATUS_PAST){
            mPastFragment.onFailure();
        }else if(status==MyCouponAdapter.STATUS_USELESS){
            mUsedFragment.onFailure();
        }
    }

    @Override
    public void onEmpty(int status) {
        // 数据为空
        if(status==MyCouponAdapter.STATUS_PAST){
            mPastFragment.onEmpty();
        }else if(status==MyCouponAdapter.STATUS_USELESS){
            mUsedFragment.onEmpty();
        }
    }



    /**
     * Has no body because nothing on this screen adds coupons.
     */
    @Override
    public void addCoupon(BaseBean response) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_coupon_useless_back_img:
                // finish closes this screen directly and returns to the one below it.
                finish();
                break;
            default:break;
        }
    }
}
