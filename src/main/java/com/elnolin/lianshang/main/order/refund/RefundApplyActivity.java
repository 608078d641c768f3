/*
 * Collects a return request for one order item and sends it through RefundApplyPresenter.
 * PicturesToSend links the picture grid's UploadImageGridAdapter, which holds the chosen pictures,
 * with PhotoDialogUtil, which offers the gallery or the camera. Picker results come back through
 * onActivityResult and go to that same helper. On submit the reason and the description are joined
 * into one text and the pictures are encoded into one string. The presenter calls refundApply only
 * on success, and that closes the screen.
 */
package com.elnolin.lianshang.main.order.refund;

import android.app.ProgressDialog;
import android.content.Intent;

import android.os.Bundle;
import android.text.TextUtils;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.custom.UploadImageGridAdapter;

import com.elnolin.lianshang.custom.ninegridimageview.PhotoDialogUtil;
import com.elnolin.lianshang.custom.ninegridimageview.PicturesToSend;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;

/**
 * 申请退货 for one order item ("extra_order_item_id"): a reason (required), a description and up
 * to 3 pictures from the gallery or the camera. On success the result is RESULT_OK with
 * "refund_apply" = the order item id.
 */
public class RefundApplyActivity extends MvpAppCompatActivity<RefundApplyPresenter> implements RefundApplyContract.View, View.OnClickListener {
    public static final String EXTRA_ORDER_ITEM_ID = "extra_order_item_id";
    /**
     * Its value is the id that was read from EXTRA_ORDER_ITEM_ID, so the caller can tell which
     * item the return was filed for.
     */
    public static final String RESULT_REFUND_APPLY = "refund_apply";
    /**
     * The same limit is given to the picker dialog and the grid adapter; changing it here changes
     * both.
     */
    private static final int MAX_IMAGES = 3;

    private String orderItemId;
    private EditText reasonEt;
    private EditText descEt;
    private UploadImageGridAdapter mImageAdapter;
    private PhotoDialogUtil mPhotoDialogUtil;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);
        // getStringExtra gives null when the caller leaves out the extra; the value is sent as it
        // is and handed back unchanged in the result.
        orderItemId = getIntent().getStringExtra(EXTRA_ORDER_ITEM_ID);

        findViewById(R.id.refund_apply_back_img).setOnClickListener(this);
        findViewById(R.id.refund_apply_submit_tv).setOnClickListener(this);
        reasonEt = findViewById(R.id.refund_apply_reason_et);
        descEt = findViewById(R.id.refund_apply_desc_et);

        mPhotoDialogUtil = new PhotoDialogUtil(this, MAX_IMAGES);
        mImageAdapter = new UploadImageGridAdapter(this);
        // The maximum is set on the adapter before showIn attaches it to the grid.
        mImageAdapter.setMax(MAX_IMAGES);
        PicturesToSend.showIn((GridView) findViewById(R.id.refund_apply_images_gv), mImageAdapter, mPhotoDialogUtil);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_apply_back_img:
                finish();
                break;
            case R.id.refund_apply_submit_tv:
                // Both fields are trimmed, so a reason made only of spaces counts as empty and is
                // refused.
                String reason = reasonEt.getText().toString().trim();
                String desc = descEt.getText().toString().trim();
                // For example, reason "破损" with description "box crushed" is sent as "破损\nbox
                // crushed", and with an empty description it is sent as just "破损".
                if (TextUtils.isEmpty(reason)) {
                    UIUtil.showShortToast(getString(R.string.refund_reason_empty));
                } else {
                    // The description, when given, follows the reason on its own line.
                    mPresenter.refundApply(UserHolder.getInstance().getToken(), orderItemId,
                            TextUtils.isEmpty(desc) ? reason : reason + "\n" + desc, PicturesToSend.encode(mImageAdapter.getDate()));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result goes to the helper together with the dialog and the adapter, so
        // pictures from the gallery or the camera reach the grid; PicturesToSend decides which
        // request codes it handles.
        PicturesToSend.onActivityResult(requestCode, resultCode, data, mPhotoDialogUtil, mImageAdapter);
    }

    @Override
    public void refundApply(BaseBean response) {
        // The server's own message is shown, then the screen returns RESULT_OK with the item id
        // and closes.
        UIUtil.showShortToast(response.getMsg());
        Intent intent = new Intent();
        intent.putExtra(RESULT_REFUND_APPLY, orderItemId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        // Any earlier dialog is dismissed first, so repeated calls leave only one on screen.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
