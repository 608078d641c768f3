/*
 * Shows one bill's details. The bill comes either as a serialized entity in the launching intent
 * or from a presenter fetch by id. Both paths end in initView, which binds the entity to the
 * layout and switches the trade-number row and the description label on the bill type. The
 * presenter drives the progress dialog through showLoading and hideLoading.
 */
package com.elnolin.lianshang.main.bill.detail;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.databinding.ActivityBillDetailBinding;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;

public class BillDetailActivity extends MvpAppCompatActivity<BillDetailPresenter> implements BillDetailContract.View {

    private static final String TAG = LogUtil.makeLogTag(BillDetailActivity.class);

    /**
     * Intent key for a BusinessBillEntity passed whole. A "billId" extra is checked first and wins
     * when both are present.
     */
    public static final String EXTRA_BILL_DETAIL = "extra_bill_detail";
    ActivityBillDetailBinding binding;

    LinearLayout mTradeNoRl;

    /**
     * Set either from the intent or from getBillDetailSuccess. initView reads it, so it must be
     * assigned before initView runs.
     */
    private BusinessBillEntity mEntity;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        findViewById(R.id.bill_detail_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs after setContentView, so initView can find the activity_bill_detail root view when
        // the entity comes straight from the intent.
        loadData();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * A "billId" extra starts a network fetch that reaches initView later through
     * getBillDetailSuccess. Otherwise the serialized entity is used at once, and with neither
     * extra nothing is bound.
     */
    private void loadData() {
        if (getIntent().hasExtra("billId")) {
            String billId = getIntent().getStringExtra("billId");
            mPresenter.getBillDetail(UserHolder.getInstance().getToken(), billId);
        } else if (getIntent().hasExtra(EXTRA_BILL_DETAIL)) {
            mEntity = (BusinessBillEntity) getIntent().getSerializableExtra(EXTRA_BILL_DETAIL);
            LogUtil.i(TAG, mEntity.toString());
            initView();
        }
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog still showing, so a second call does not leave the earlier dialog
        // on screen.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void getBillDetailSuccess(BusinessBillEntity businessBillEntity) {
        mEntity = businessBillEntity;
        initView();

    }

    private void initView() {

        // Binds to the view already inflated by setContentView rather than inflating a new layout;
        // the binding expressions then fill in from the entity.
        binding = DataBindingUtil.bind(findViewById(R.id.activity_bill_detail));
        binding.setBillDetail(mEntity);

        mTradeNoRl = binding.billDetailTradeNoRl;
        TextView bill_detail_desc_tv = binding.billDetailDescTv;
        // Type 1 shows the trade number row and the goods description label
        if (mEntity.getType() == 1) {
            mTradeNoRl.setVisibility(View.VISIBLE);
            bill_detail_desc_tv.setText(R.string.goods_desc);
        } else {
            mTradeNoRl.setVisibility(View.GONE);
            bill_detail_desc_tv.setText(R.string.bill_detail);
        }
    }


}
