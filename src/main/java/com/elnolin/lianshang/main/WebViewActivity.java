/*
 * Shows a web page in a ProgressWebView whose URL and title come from the launching intent,
 * appending the user's token when the page asks for login. Pages call back into the app through
 * the JsInteration object registered as "android". Through it they restyle the status bar and open
 * the charge, wallet, home, QR code and sharing screens. A charge started this way returns through
 * onActivityResult with request 1081, after which the page's refreshData script is run. Download
 * links are handed to whichever app views the URL.
 */
package com.elnolin.lianshang.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.custom.ProgressWebView;
import com.elnolin.lianshang.main.userinfo.MyQrCodeActivity;
import com.elnolin.lianshang.main.wallet.WalletActivity;
import com.elnolin.lianshang.main.wallet.charge.ChargeRaiseActivity;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;


/**
 * web页
 */

public class WebViewActivity extends UnLeakAppCompatActivity implements View.OnClickListener {
    private static final String TAG = LogUtil.makeLogTag(WebViewActivity.class);

    private ProgressWebView wv_webview;

    private TextView tv_title;
    /**
     * Hidden by both status-bar callbacks so the page can draw its own header.
     */
    private RelativeLayout rl_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        // initView must run first, because loadData writes to tv_title and wv_webview, which are
        // only looked up there.
        initView();
        loadData();
    }

    /**
     * 初始化布局
     */
    public void initView() {

        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        wv_webview = (ProgressWebView) findViewById(R.id.wv_webview);
        // Download requests from the page go to MyWebViewDownLoadListener instead of being fetched
        // by the WebView.
        wv_webview.setDownloadListener(new MyWebViewDownLoadListener());

        iv_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });

    }

    /**
     * 添充数据
     */
    public void loadData() {
        String mUrl = getIntent().getStringExtra("url");
        String mTitle = getIntent().getStringExtra("title");
        // Only the exact value "2" adds the token; null or any other value loads the URL
        // unchanged.
        String mNeedLogin = getIntent().getStringExtra("needLogin");    // 需要登录判断
        tv_title.setText(mTitle);
        // The "android" bridge is only added from API 17, where just the methods annotated
        // @JavascriptInterface are reachable from the page; on older versions the page gets no
        // bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wv_webview.addJavascriptInterface(new JsInteration(), "android");
        }
        // Example: url "a", needLogin "2" and token "t" load "a?token=t"; with an empty token, or
        // any other needLogin, "a" alone is loaded.
        wv_webview.loadUrl(mUrl + ("2".equals(mNeedLogin)? (TextUtils.isEmpty(UserHolder.getInstance().getToken())?"": "?token=" + UserHolder.getInstance().getToken()) :""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 接收从打赏页面返回的结果,刷新打赏列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share SDK first, whatever its request code, so its share
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 1081 is the request code toPayActivity uses, so only that screen's result with extra
        // raise equal to "success" makes the page reload its data.
        if (requestCode == 1081 && resultCode == RESULT_OK && data != null) {
            String str = data.getStringExtra("raise");
            if ("success".equals(str)) {
                wv_webview.loadUrl("javascript:refreshData();");
            }
        }
    }

    /**
     * 所有供js调用的方法，必须声明为public方法
     */
    private class JsInteration {
        @JavascriptInterface  // 3.设置状态栏颜色
        public void setStatusColorTransparent() {
            // Bridge methods are called on a WebView background thread, so the window and view
            // changes are posted to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Below API 21 the status bar is left as it is, while the title bar is hidden
                    // on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
//                        设置透明
                        View decorView = getWindow().getDecorView();
                        // These flags let the content extend under the status bar with stable
                        // insets, so with a transparent color the page shows through.
                        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                        decorView.setSystemUiVisibility(option);
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    rl_title_bar.setVisibility(View.GONE);
                }
            });
            LogUtil.i("====", "setStatusColorTransparent");
        }

        @JavascriptInterface  // 3.设置状态栏颜色
        public void setStatusColorWhite() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                        decorView.setSystemUiVisibility(option);
                        getWindow().setStatusBarColor(Color.WHITE);
                    }
                    rl_title_bar.setVisibility(View.GONE);
                }
            });
            LogUtil.i("====", "setStatusColorWhite");
        }

        @JavascriptInterface  // 1.跳转到打赏的方法
        public void toPayActivity() {
            Intent intent = new Intent(WebViewActivity.this, ChargeRaiseActivity.class);
            intent.putExtra("extra_charge_type", 3);
            // Started for result with request 1081, so a successful charge reported back reruns
            // the page's refreshData.
            startActivityForResult(intent, 1081);
        }

        @JavascriptInterface  // 2..跳转到我的钱包的方法
        public void wallet() {
            Intent intent = new Intent(WebViewActivity.this, WalletActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface  // 1.跳转到首页的方法
        public void homepage() {
            Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
            // CLEAR_TOP removes the activities above an existing MainActivity, and finishing keeps
            // this page off the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag_home", "home");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface    //4.跳转到分享页面
        public void shareToQQAndWeChat() {
            // The share board is a view, so it is opened on the UI thread, like the status-bar
            // changes.
            runOnUiThread(new Runnable() {
                public void run() {
                    new ShareAction(WebViewActivity.this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Each pick builds a fresh link that carries the logged-in user's
                            // telephone. Its title, description and thumbnail come from resources,
                            // and it is shared only to the platform the user chose.
                            UMWeb web = new UMWeb("http://h5.app.example/share/registerLogin.html?phone=" + UserHolder.getInstance().getLoginUser().getTelephone());
                            web.setTitle(WebViewActivity.this.getString(R.string.share_title));
                            web.setDescription(WebViewActivity.this.getString(R.string.share_description));
                            web.setThumb(new UMImage(UserHolder.getInstance(), R.mipmap.share_img));
                            new ShareAction(WebViewActivity.this).withMedia(web).setPlatform(share_media).share();
                        }
                    }).open();
                }
            });
        }

        @JavascriptInterface    //5.跳转到面对面分享页面
        public void faceToFaceShare() {
            startActivity(new Intent(WebViewActivity.this, MyQrCodeActivity.class));
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // 下载链接交给外部应用打开
            Uri uri = Uri.parse(url);
            // The download URL goes to whichever installed app handles ACTION_VIEW for it; no file
            // is saved by this activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

}
