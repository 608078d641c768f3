/*
 * Shows a recommended item's web page with collect and share buttons, taking the item from the
 * intent's parcelable extra under EXTRA_MODEL. The item's collectId field holds the collect state:
 * "0" means not collected, and any other value is the id reported by the presenter, later sent
 * back to delete the collection. On create, a signed-in user's state is requested from the
 * presenter and arrives through collectId, while a guest is shown as not collected. Collect taps
 * switch between insert and delete, and the presenter's success callbacks rewrite both the field
 * and the icon.
 */
package com.elnolin.lianshang.main.recommend;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.custom.ProgressWebView;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class RecommendWebViewActivity extends MvpAppCompatActivity<RecommendCollectPresenter> implements RecommendCollectContract.View,View.OnClickListener {
    public static final String EXTRA_MODEL = "recommend_model";
    private static final String TAG = LogUtil.makeLogTag(RecommendWebViewActivity.class);
    private ProgressWebView wv_webview;
    private ImageView mCollectImg;
    private RecommendEntity recommendEntity;
    private ProgressDialog pDialog;//加载进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_webview);
        // The starting intent must carry an item under EXTRA_MODEL, because every later step reads
        // recommendEntity without a null check.
        recommendEntity = getIntent().getExtras().getParcelable(EXTRA_MODEL);
        initView();
        loadData();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    public void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        wv_webview = findViewById(R.id.wv_webview);
        mCollectImg = findViewById(R.id.web_collect_img);
        ImageView mShareImg = findViewById(R.id.web_share_img);

        iv_back.setOnClickListener(this);
        mCollectImg.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
    }

    public void loadData() {
        if (UserHolder.getInstance().isLogin()){
            // The collect request goes out before the page starts loading, and its answer arrives
            // later through collectId, which sets the icon and the stored id.
            mPresenter.newsCollect(UserHolder.getInstance().getToken(), recommendEntity.getNewsId());
        }else {
            recommendEntity.setCollectId("0");
            mCollectImg.setImageResource(R.mipmap.collect_off);
        }
        wv_webview.loadUrl(recommendEntity.getWebUrl());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.web_collect_img:
                if (UserHolder.getInstance().isLogin()){
                    // "0" (set for guests, by deleteSuccess or as reported through collectId)
                    // means not collected, so a tap inserts; otherwise the stored id is wrapped in
                    // a one-element JSON array for collectDelete, for example id "57" becomes
                    // ["57"].
                    if ("0".equals(recommendEntity.getCollectId())){
                        mPresenter.collectInsert(UserHolder.getInstance().getToken(),recommendEntity.getNewsId(),null);
                    }else {
                        Gson gson = new GsonBuilder().create();
                        List<String> collectIdList = new ArrayList<>();
                        collectIdList.add(recommendEntity.getCollectId());
                        String collectIds = gson.toJson(collectIdList);
                        mPresenter.collectDelete(UserHolder.getInstance().getToken(),collectIds);
                    }
                }else {
                    errorLogin("");
                }
                break;
            case R.id.web_share_img:
                // The shared link names the signed-in user, so a guest signs in first (as for collect).
                if (!UserHolder.getInstance().isLogin()) {
                    errorLogin("");
                    break;
                }
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // The shared link is the page URL with the user's telephone added
                                // as a phone query parameter, for example a page at /a.html is
                                // shared as /a.html?phone= followed by the number.
                                UMWeb web = new UMWeb(recommendEntity.getWebUrl()+"?phone="+UserHolder.getInstance().getLoginUser().getTelephone());
                                web.setTitle(recommendEntity.getTitle());//标题
                                web.setDescription(recommendEntity.getTitle());//描述
                                // The thumbnail address is built by joining a fixed prefix, the
                                // item's image path and the "!avatar" suffix.
                                web.setThumb(new UMImage(UserHolder.getInstance(), "http://images.example"+recommendEntity.getImageUrl()+"!avatar"));
                                new ShareAction(RecommendWebViewActivity.this)
                                        .withMedia(web).setPlatform(share_media).share();
                            }
                        }).open();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is forwarded before any result code is checked, so the share SDK sees every result,
        // including those this screen ignores.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data); //需要调用sdk中的onActivityResult方法
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Only a RESULT_OK for request 1001 fetches the collect state again, so the
                    // icon is refreshed when that screen returns; every other result reaches the
                    // share SDK alone.
                    case 1001:
                        mPresenter.newsCollect(UserHolder.getInstance().getToken(), recommendEntity.getNewsId());
                }
        }
    }

    @Override
    public void showLoading() {
        // Dismissing any current dialog first keeps a second call from leaving an earlier dialog
        // on screen with no reference left to dismiss it.
        hideLoading();
        pDialog = DialogUtil.showProgressDialog(RecommendWebViewActivity.this, "加载中...");
    }

    @Override
    public void hideLoading() {
        if (pDialog!=null)pDialog.dismiss();
    }

    @Override
    public void collectSuccess(String collectId) {
        recommendEntity.setCollectId(collectId);
        mCollectImg.setImageResource(R.mipmap.collect_on);
        UIUtil.showCustomShortToast("收藏成功");
    }

    @Override
    public void deleteSuccess() {//当没有这个的话代表未收藏
        recommendEntity.setCollectId("0");
        mCollectImg.setImageResource(R.mipmap.collect_off);
        UIUtil.showCustomShortToast("取消成功");
    }

    @Override
    public void collectId(String collectId) {//当大于0的时候代表已收藏并且是当前用户收藏的
        // The icon follows the same rule as the collect button, so any id other than "0" shows as
        // collected and will be sent to collectDelete on the next tap.
        mCollectImg.setImageResource("0".equals(collectId)?R.mipmap.collect_off:R.mipmap.collect_on);
        recommendEntity.setCollectId(collectId);
    }
}
