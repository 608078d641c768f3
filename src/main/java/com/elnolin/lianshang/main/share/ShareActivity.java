/*
 * Shows the logged-in user's invitation screen and lets them share a registration link. onCreate
 * reads the login user from UserHolder several times and dereferences it each time, so a logged-in
 * user must exist before this screen opens. From that user it renders a QR code for a registration
 * URL carrying the user's telephone, plus the avatar, nickname and invite code. The share button
 * opens a share board limited to four platforms, and picking one builds a web card and shares it
 * there. onActivityResult hands results to UMShareAPI so the share SDK can complete its flow.
 */
package com.elnolin.lianshang.main.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.utils.QRCodeUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;


public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private Button mShareBtn;
    private ImageView mBackImg;
    private ImageView mQrCodeImg;
    private SimpleDraweeView mUserImg;
    private TextView mNameTv;
    private TextView mTelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        mQrCodeImg = (ImageView) findViewById(R.id.iv_qr_code);
        // The QR code encodes the same registration URL that the share callback sends. Width and
        // height are both 190dp converted to pixels, so the code is square.
        mQrCodeImg.setImageBitmap(QRCodeUtil.generateQRCode("http://h5.shop.example/register.html?phone="
                + UserHolder.getInstance().getLoginUser().getTelephone(),UIUtil.dip2px(190),UIUtil.dip2px(190)));
        mUserImg = (SimpleDraweeView) findViewById(R.id.share_user_img);
        // The avatar URL is the CDN host, then the user's stored image path, then the "!avatar"
        // suffix. TeamAdapter builds its avatar URLs the same way.
        mUserImg.setImageURI("http://cdn.shop.example"+ UserHolder.getInstance().getLoginUser().getImageUrl()+"!avatar");
        mNameTv = (TextView) findViewById(R.id.share_nickname_tv);
        mNameTv.setText(UserHolder.getInstance().getLoginUser().getNickname());
        mTelTv = (TextView) findViewById(R.id.share_tel_tv);
        // The invite code shown is the telephone number, the same value passed as the phone
        // parameter in the URLs.
        mTelTv.setText("邀请码:" + UserHolder.getInstance().getLoginUser().getTelephone());
        mShareBtn = (Button) findViewById(R.id.share_btn);
        mShareBtn.setOnClickListener(this);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share_btn:
                // This first ShareAction only displays the board. The actual share happens in the
                // callback, with a second ShareAction aimed at the platform the user picked.
                new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // This URL has to stay identical to the one encoded in the QR
                                // code, so both lead to the same registration page.
                                UMWeb web = new UMWeb("http://h5.shop.example/register.html?phone="
                                        + UserHolder.getInstance().getLoginUser().getTelephone());
                                web.setTitle("请柬");//标题
                                web.setDescription("诚信为本，精致生活！我们在《诚品街》等候您的到来！");//描述
                                // The UserHolder instance is passed as the Context for loading the
                                // logo thumbnail.
                                web.setThumb(new UMImage(UserHolder.getInstance(), R.mipmap.logo));
                                new ShareAction(ShareActivity.this).withMedia(web)
                                        .setPlatform(share_media)
                                        .share();
                            }
                        })
                        .open();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Platform apps return their results through this Activity, and the share SDK only
        // receives them through this forwarding call.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
