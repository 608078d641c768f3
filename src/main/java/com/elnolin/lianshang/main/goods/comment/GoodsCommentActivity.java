/*
 * Reads the order id and image path from the intent, then wires the rating bar, text field and
 * picture grid. PicturesToSend connects the grid, the upload adapter and the photo dialog;
 * onActivityResult passes picked or captured pictures back through the same helper and adapter.
 * Submit validates the input and asks CommentPresenter to post, and the presenter drives the
 * loading dialog through showLoading and hideLoading. A successful post ends in goodsComment,
 * which closes the screen with RESULT_OK.
 */
package com.elnolin.lianshang.main.goods.comment;

import android.app.ProgressDialog;
import android.content.Intent;

import android.os.Bundle;
import android.text.TextUtils;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.CommentNumberEntity;
import com.elnolin.lianshang.bean.GoodsCommentEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.custom.UploadImageGridAdapter;

import com.elnolin.lianshang.custom.ninegridimageview.PhotoDialogUtil;
import com.elnolin.lianshang.custom.ninegridimageview.PicturesToSend;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Comments on an order ("order_id"; "goods_img" is the image path of its first item): a score of
 * 1 to 5 stars, a text and up to 9 pictures from the gallery or the camera. On success the result
 * is RESULT_OK.
 */
public class GoodsCommentActivity extends MvpAppCompatActivity<CommentPresenter> implements CommentContract.View, View.OnClickListener {
    /**
     * Intent keys that callers must fill in before starting this activity.
     */
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_GOODS_IMG = "goods_img";

    private String mOrderId;
    private RatingBar mRatingBar;
    private EditText mCommentEt;
    private UploadImageGridAdapter mImageAdapter;
    private PhotoDialogUtil mPhotoDialogUtil;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        // Null if the extra is missing; it is still passed as is when posting.
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        SimpleDraweeView goodsImg = (SimpleDraweeView) findViewById(R.id.goods_img);
        // The goods image address is built from a fixed host prefix, the image path from the
        // intent, and a fixed suffix.
        goodsImg.setImageURI("http://cdn.shop.example" + getIntent().getStringExtra(EXTRA_GOODS_IMG) + "!itemGoods");
        mRatingBar = (RatingBar) findViewById(R.id.rating_bar);
        mCommentEt = (EditText) findViewById(R.id.et_comment);

        // Created before showIn because the grid helper and onActivityResult both use this same
        // instance.
        mPhotoDialogUtil = new PhotoDialogUtil(this);
        mImageAdapter = new UploadImageGridAdapter(this);
        PicturesToSend.showIn((GridView) findViewById(R.id.gv_images), mImageAdapter, mPhotoDialogUtil);
    }

    /**
     * The activity itself serves as the BaseView.
     */
    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Trimmed so that text made only of spaces counts as empty.
                String comment = mCommentEt.getText().toString().trim();
                // The cast truncates the rating: 2.5 stars becomes 2, and any rating under one
                // star becomes 0 and is rejected below.
                int score = (int) mRatingBar.getRating();
                // The score is checked first, so when both the score and the text are missing only
                // the score toast appears.
                if (score < 1) {
                    UIUtil.showShortToast("请为商品评分");
                } else if (TextUtils.isEmpty(comment)) {
                    UIUtil.showShortToast("请输入评价内容");
                } else {
                    // The token comes from UserHolder, and PicturesToSend.encode turns the
                    // adapter's pictures into the imageLists argument.
                    mPresenter.goodsComment(UserHolder.getInstance().getToken(), mOrderId, comment, score, PicturesToSend.encode(mImageAdapter.getDate()));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so picked or captured pictures reach the same helper and adapter
        // used by the grid.
        PicturesToSend.onActivityResult(requestCode, resultCode, data, mPhotoDialogUtil, mImageAdapter);
    }

    @Override
    public void showLoading() {
        // Any earlier dialog is dismissed first, so at most one progress dialog is shown.
        hideLoading();
        mDialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        // mDialog is null until showLoading has run once.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void goodsComment(ModelHttpBean<String> response) {
        UIUtil.showShortToast("评价成功");
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void refreshList(PageBean<GoodsCommentEntity> response) {

    }

    @Override
    public void addMoreList(PageBean<GoodsCommentEntity> response) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void commentNumber(CommentNumberEntity entity) {

    }
}
