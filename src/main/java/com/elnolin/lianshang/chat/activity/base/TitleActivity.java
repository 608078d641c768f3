/*
 * Supplies the concrete title-bar layout: title_layout_left_img as the screen, base_layout as the
 * content area that added views fill, and a right-side title slot for extra views.
 */
package com.elnolin.lianshang.chat.activity.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elnolin.lianshang.R;

/**
 * Description: 标题布局
 */
public abstract class TitleActivity extends BaseTitleActivity{
    protected LinearLayout layout;
    private FrameLayout titleRightLayout;

    @Override
    protected int layoutResource() {
        return R.layout.title_layout_left_img;
    }

    @Override
    protected void layoutAddContentView(View childRootView) {
        // MATCH_PARENT on both axes makes the added content fill base_layout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(childRootView,lp);
    }

    @Override
    protected void initMyView() {
        super.initMyView();
        layout = (LinearLayout) findViewById(R.id.base_layout);
        titleRightLayout = (FrameLayout) findViewById(R.id.title_right_layout);
    }

    /**
     * 添加标题栏右侧View
     *
     * @param view
     */
    protected void addTitleRightView(View view) {
        // Index 0 places each new view first, so in the FrameLayout it is drawn beneath views
        // added earlier.
        titleRightLayout.addView(view,0);
    }
}
