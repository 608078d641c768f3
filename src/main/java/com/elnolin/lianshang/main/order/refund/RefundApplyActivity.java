package com.elnolin.lianshang.main.order.refund;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.custom.UploadImageGridAdapter;
import com.elnolin.lianshang.custom.ninegridimageview.MultiImageSelectorActivity;
import com.elnolin.lianshang.custom.ninegridimageview.PhotoDialogUtil;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请退货 for one order item ("extra_order_item_id"): a reason (required), a description and up
 * to 3 pictures from the gallery or the camera. On success the result is RESULT_OK with
 * "refund_apply" = the order item id.
 */
public class RefundApplyActivity extends MvpAppCompatActivity<RefundApplyPresenter> implements RefundApplyContract.View, View.OnClickListener {
    public static final String EXTRA_ORDER_ITEM_ID = "extra_order_item_id";
    public static final String RESULT_REFUND_APPLY = "refund_apply";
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
        orderItemId = getIntent().getStringExtra(EXTRA_ORDER_ITEM_ID);

        findViewById(R.id.refund_apply_back_img).setOnClickListener(this);
        findViewById(R.id.refund_apply_submit_tv).setOnClickListener(this);
        reasonEt = findViewById(R.id.refund_apply_reason_et);
        descEt = findViewById(R.id.refund_apply_desc_et);

        mPhotoDialogUtil = new PhotoDialogUtil(this, MAX_IMAGES);
        mImageAdapter = new UploadImageGridAdapter(this);
        mImageAdapter.setMax(MAX_IMAGES);
        // The picker gets the gallery pictures already chosen, and room for what the camera has
        // not taken.
        mImageAdapter.setOnAddImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoDialogUtil.show(new ArrayList<>(mImageAdapter.getGalleryImage()), mImageAdapter.getRemainingSelectCount());
            }
        });
        GridView imageGrid = findViewById(R.id.refund_apply_images_gv);
        imageGrid.setAdapter(mImageAdapter);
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
                String reason = reasonEt.getText().toString().trim();
                String desc = descEt.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    UIUtil.showShortToast(getString(R.string.refund_reason_empty));
                } else {
                    // The description, when given, follows the reason on its own line.
                    mPresenter.refundApply(UserHolder.getInstance().getToken(), orderItemId,
                            TextUtils.isEmpty(desc) ? reason : reason + "\n" + desc, encodeImages(mImageAdapter.getDate()));
                }
                break;
        }
    }

    /**
     * The pictures as a JSON array of "data:image/jpeg;base64,..." strings, each scaled down to
     * about the screen size (as the comment screen sends them); null without pictures.
     */
    private String encodeImages(List<String> paths) {
        List<String> images = new ArrayList<>();
        for (String path : paths) {
            Bitmap bitmap = UIUtil.createImageThumbnail(path);
            if (bitmap == null) {
                continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            images.add("data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
        return images.isEmpty() ? null : new Gson().toJson(images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PhotoDialogUtil.REQUEST_LOCAL_PHOTO_CODE && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            mImageAdapter.upData(paths == null ? new ArrayList<String>() : paths);
        } else if (requestCode == PhotoDialogUtil.REQUEST_CAMERA) {
            File file = mPhotoDialogUtil.getFile();
            if (file != null && file.exists()) {
                mImageAdapter.addCameraData(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void refundApply(BaseBean response) {
        UIUtil.showShortToast(response.getMsg());
        Intent intent = new Intent();
        intent.putExtra(RESULT_REFUND_APPLY, orderItemId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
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
