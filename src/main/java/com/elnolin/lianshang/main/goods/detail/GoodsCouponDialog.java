/*
 * Shows a dialog anchored to the bottom of the screen that lists coupons through
 * GoodsCouponAdapter, with a confirm button that closes it. The coupon list and the claim callback
 * passed to the constructor go to the adapter when the dialog is created. refresh later marks
 * claimed coupons in that same list and redraws it.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.CouponEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

class GoodsCouponDialog extends Dialog {
    private List<CouponEntity> couponEntityList;
    private GoodsCouponAdapter goodsCouponAdapter;
    private GoodsCouponAdapter.GetCoupon getCoupon;

    GoodsCouponDialog(Context context, List<CouponEntity> couponEntityList, GoodsCouponAdapter.GetCoupon getCoupon) {
        super(context, R.style.MyDialog);
        this.couponEntityList = couponEntityList;
        this.getCoupon = getCoupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_coupon_dialog);
        initView();
    }

    private void initView() {
        // The coupon list is fixed: the refresh header and load more are switched off below,
        // because every coupon is passed in at once.
        XRecyclerView xrv_coupons = (XRecyclerView) findViewById(R.id.xrv_coupons);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_coupons.setLayoutManager(layoutManager);
        //设置是否显示刷新头部
        xrv_coupons.setPullRefreshEnabled(false);
        //设置是否开启加载更多
        xrv_coupons.setLoadingMoreEnabled(false);


        // The adapter gets the same list object, so changes that refresh makes to it appear after
        // notifyDataSetChanged.
        goodsCouponAdapter = new GoodsCouponAdapter(getContext(), couponEntityList, getCoupon);
        xrv_coupons.setAdapter(goodsCouponAdapter);

        // Full width, content height and bottom gravity make the dialog sit as a panel along the
        // bottom of the screen.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        tv_confirm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Stores userCouponId on every coupon whose id equals couponId, not just the first. It must
     * run after onCreate, because the adapter is created in initView, and each coupon's id must be
     * non-null for equals.
     */
    public void refresh(String couponId, String userCouponId) {
        for (CouponEntity couponEntity : couponEntityList) {
            if (couponEntity.getCouponId().equals(couponId)) {
                couponEntity.setUserCouponId(userCouponId);
            }
        }
        goodsCouponAdapter.notifyDataSetChanged();
    }
}
