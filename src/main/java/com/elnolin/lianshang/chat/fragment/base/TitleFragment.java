/*
 * Title fragment variant whose layout puts an image to the left of the title. It finds that image,
 * the title's root view and a LinearLayout, and layoutAddContentView places each content view into
 * that LinearLayout.
 */
package com.elnolin.lianshang.chat.fragment.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnolin.lianshang.R;

/**
 * 左侧带图片的标题
 */
public abstract class TitleFragment extends BaseTitleFragment {
    protected ImageView mTitleIv;
    private LinearLayout layout;
    protected View mTitleTvRootView;

    @Override
    protected int layoutResource() {
        return R.layout.title_layout_left_img;
    }

    @Override
    protected void layoutAddContentView(View view) {
        // Match-parent params are applied here because addView inflates content without a parent,
        // which drops the layout's own size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(view, params);
    }

    @Override
    protected void initMyView() {
        super.initMyView();
        layout = (LinearLayout) findViewById(R.id.base_layout);
        mTitleIv = (ImageView) findViewById(R.id.title_iv);
        mTitleTvRootView = findViewById(R.id.title_tv_root_view);
    }
}
