/*
 * Shows one refund order's details. onCreate reads the order id from the launching intent, and
 * initView wires the views and asks the presenter for the detail using the current user's token.
 * The presenter calls back refundDetail, which binds the entity to the layout, shows up to three
 * return photos and fills the progress list. showLoading and hideLoading share the one dialog
 * field, so each new progress dialog from this screen replaces the previous one.
 */
package com.elnolin.lianshang.main.order.refund.detail;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.RefundDetailEntity;
import com.elnolin.lianshang.databinding.ActivityRefundDetailBinding;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 退货详情
 */
public class RefundDetailActivity extends MvpAppCompatActivity<RefundDetailPresenter> implements RefundDetailContract.View, View.OnClickListener {

    /**
     * Progress dialog created by showLoading and kept so hideLoading can dismiss it; it is null
     * until the first load starts.
     */
    private ProgressDialog dialog;

    private ActivityRefundDetailBinding binding;
    private ImageView backImg;
    private SimpleDraweeView img1;
    private SimpleDraweeView img2;
    private SimpleDraweeView img3;
    private RecyclerView mRecycleView;

    /**
     * 适配器
     */
    RefundDetailAdapter mAdapter;

    /**
     * 退货订单id
     */
    private String refundOrderId;

    /**
     * Intent extra key under which the caller passes the refund order id. If the extra is missing,
     * getStringExtra gives null and that null id is sent with the request.
     */
    public static final String EXTRA_REFUND_ORDER_ID = "extra_refund_order_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        // Binds the root view the line above already inflated instead of inflating again, so the
        // binding and the findViewById lookups in initView refer to the same views.
        binding = DataBindingUtil.bind(findViewById(R.id.activity_refund_detail));
        refundOrderId = getIntent().getStringExtra(EXTRA_REFUND_ORDER_ID);
        initView();
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.refund_detail_back_img);
        backImg.setOnClickListener(this);
        img1 = (SimpleDraweeView) findViewById(R.id.refund_detail_img1);
        img2 = (SimpleDraweeView) findViewById(R.id.refund_detail_img2);
        img3 = (SimpleDraweeView) findViewById(R.id.refund_detail_img3);
        mRecycleView = (RecyclerView) findViewById(R.id.refund_detail_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        // The request is started last, after the list has its layout manager, because the response
        // callback sets the adapter on that list.
        mPresenter.refundDetail(UserHolder.getInstance().getToken(),refundOrderId);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void refundDetail(RefundDetailEntity response) {
        // executePendingBindings applies the new entity at once rather than on the next frame, so
        // the bound fields are filled before the images and list are set.
        binding.setRefundDetail(response);
        binding.executePendingBindings();
        setImgResource(response);
        // The adapter is set only for a non-null, non-empty progress list. Otherwise the list
        // keeps the adapter it had, which on the first load is none.
        if (response.getCheckProgressList() != null && response.getCheckProgressList().size() > 0) {
             mAdapter = new RefundDetailAdapter(this,response.getCheckProgressList());
            mRecycleView.setAdapter(mAdapter);
        }
    }

    /**
     * Maps the number of return images onto the three fixed image slots. With two images, for
     * example, slots one and two load items 0 and 1 and slot three is hidden. Any count other than
     * one to three, including zero, hides every slot. Each URL is a fixed host prefix, the image
     * path and a style suffix.
     */
    private void setImgResource(RefundDetailEntity response) {
        if(response.getOrderReturnImageList().size() ==1){
            img1.setImageURI("http://cdn.shop.example" + response.getOrderReturnImageList().get(0).getImageUrl() + "!refundImg");
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        } else if(response.getOrderReturnImageList().size() ==2){
            img1.setImageURI("http://cdn.shop.example" + response.getOrderReturnImageList().get(0).getImageUrl() + "!refundImg");
            img2.setImageURI("http://cdn.shop.example" + response.getOrderReturnImageList().get(1).getImageUrl() + "!refundImg");
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.GONE);
        } else if(response.getOrderReturnImageList().size() ==3){
            img1.setImageURI("http://cdn.shop.example" + response.getOrderReturnImageList().get(0).getImageUrl() + "!refundImg");
            img2.setImageURI("http://cdn.shop.example" + response.getOrderReturnImageList().get(1).getImageUrl() + "!refundImg");
            img3.setImageURI("http://cdn.shop.example" + response.getOrderReturnImageList().get(2).getImageUrl() + "!refundImg");
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
        } else{
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Dismissing first keeps a second call from leaving an earlier dialog on screen with no
        // reference left to it.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_detail_back_img :
                finish();
                break;
        }
    }

}
