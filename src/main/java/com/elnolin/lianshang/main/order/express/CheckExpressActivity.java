/*
 * Shows one parcel's header (logo, company name, waybill number, phone) straight from intent
 * extras, then asks CheckExpressPresenter for its tracking steps. The presenter answers through
 * checkExpress, which shows the list, or onEmpty, which shows a message in its place, so only one
 * of the two views is visible at a time. The presenter also shows and hides the loading dialog
 * around the request.
 */
package com.elnolin.lianshang.main.order.express;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.ExpressBean;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 查看物流: the parcel named by the extras (from express/lookExpress or a parcel message) and its
 * tracking steps from the tracking service.
 */
public class CheckExpressActivity extends MvpAppCompatActivity<CheckExpressPresenter> implements CheckExpressContract.View, View.OnClickListener {

    private ProgressDialog dialog;
    private RecyclerView mRecycleView;
    private TextView emptyTv;
    private CheckExpressAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_express);
        // Only expressPy (the company code) and expressCode (the waybill number) go into the
        // query; the other three extras are only displayed.
        String expressName = getIntent().getStringExtra("expressName");
        String expressCode = getIntent().getStringExtra("expressCode");
        String expressPy = getIntent().getStringExtra("expressPy");
        String expressPhone = getIntent().getStringExtra("expressPhone");
        String expressImg = getIntent().getStringExtra("expressImg");

        findViewById(R.id.check_express_back_img).setOnClickListener(this);
        SimpleDraweeView img = findViewById(R.id.check_express_img);
        // The logo address is the CDN host, then the relative image path from the extra, then the
        // "!itemGoods" suffix; for example "/e/sf.png" becomes host + "/e/sf.png!itemGoods".
        img.setImageURI("http://cdn.shop.example" + expressImg + "!itemGoods");
        ((TextView) findViewById(R.id.check_express_name_tv)).setText(getString(R.string.express_name) + expressName);
        ((TextView) findViewById(R.id.check_express_code_tv)).setText(getString(R.string.express_code) + expressCode);
        ((TextView) findViewById(R.id.check_express_phone_tv)).setText(getString(R.string.express_phone) + expressPhone);

        emptyTv = findViewById(R.id.check_express_empty_tv);
        mRecycleView = findViewById(R.id.check_express_recycle_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no list; rows arrive only through updateList once the presenter
        // answers.
        mAdapter = new CheckExpressAdapter(this, null);
        mRecycleView.setAdapter(mAdapter);

        // The query runs on each onCreate, so a recreated screen fetches the steps again.
        mPresenter.checkExpress(expressPy, expressCode);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * Called only with a non-empty list; it hides the empty message and shows the list.
     */
    @Override
    public void checkExpress(List<ExpressBean> list) {
        emptyTv.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        mAdapter.updateList(list);
    }

    @Override
    public void onEmpty(String msg) {
        mRecycleView.setVisibility(View.GONE);
        emptyTv.setVisibility(View.VISIBLE);
        // A null or empty message, which is what a network failure sends, falls back to the
        // express_empty text.
        emptyTv.setText(TextUtils.isEmpty(msg) ? getString(R.string.express_empty) : msg);
    }

    @Override
    public void showLoading() {
        // Any earlier dialog is dismissed first, so a repeated showLoading does not leave two
        // dialogs on screen.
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
            case R.id.check_express_back_img:
                finish();
                break;
        }
    }
}
