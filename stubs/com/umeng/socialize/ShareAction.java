// Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction (shipped as manual jars, not served by any
// Maven registry). Only the members the project calls: open() shows the share board, share() sends a web link to
// one platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * One share: either a board of platforms to pick from (setDisplayList, open) or a link sent to one platform
 * (withMedia, setPlatform, share).
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    /**
     * The platforms the board offers, in this order.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    /**
     * Told the platform tapped on the board; without it, a tap shares this action's media to that platform.
     */
    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    /**
     * Shows the share board at the bottom of the screen: one button per platform of the display list. Back or a
     * tap outside closes it.
     */
    public void open() {
        final Dialog board = new Dialog(mActivity);
        board.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        for (final SHARE_MEDIA media : mDisplayList) {
            final SnsPlatform platform = media.toSnsPlatform();
            Button button = new Button(mActivity);
            button.setText(platform.mShowWord);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (mBoardListener != null) {
                        mBoardListener.onclick(platform, media);
                    } else {
                        setPlatform(media).share();
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        board.setContentView(row);
        Window window = board.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        board.show();
    }

    /**
     * Hands the link (title, description and address) to the platform's app. When that app is not installed the
     * share fails with a toast saying so.
     */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(mPlatform.getAppPackage());
        intent.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, mWeb.getTitle() + "\n" + mWeb.getDescription() + "\n" + mWeb.toUrl());
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            Toast.makeText(mActivity, "未安装" + mPlatform.toSnsPlatform().mShowWord + "客户端", Toast.LENGTH_SHORT).show();
        } else {
            mActivity.startActivity(intent);
        }
    }
}
