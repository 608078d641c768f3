/*
 * Base for screens with a toolbar title bar. onCreate applies the layout from layoutResource, then
 * initMyView finds the toolbar, back icon, title text and divider line. A subclass then calls an
 * addView overload, and all of them reach the View form. That form optionally wires the back icon,
 * sets the title, hands the view to layoutAddContentView and finally builds the loading-state
 * controller. The title-bar setters work only after super.onCreate returns, because initMyView
 * runs inside it. Screens using this base slide in from the right.
 */
package com.elnolin.lianshang.chat.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;

/**
 * description: 带标题的基础activity
 */
public abstract class BaseTitleActivity extends BaseAppCompatActivity {
    private Toolbar mToolbar;
    private ImageView mBackImg;
    private TextView mTitleTv;
    private View mLineView;

    protected LayoutInflater mInflater;
    private View mChildRootView;
    /**
     * While null, the back icon simply finishes the activity.
     */
    private BackClickListener mBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initMyView, because its findViewById calls need the
        // layout in place.
        setContentView(layoutResource());
        mInflater = getLayoutInflater();
        initMyView();
    }

    public void setTitleText(CharSequence text) {
        mTitleTv.setText(text);
    }

    public Toolbar getmToolbar() {
        return mToolbar;
    }

    /**
     * 初始化标题栏
     */
    protected void initMyView() {
        mToolbar = (Toolbar) findViewById(R.id.title_toolbar);
        mBackImg = (ImageView) findViewById(R.id.title_back_img);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mLineView = findViewById(R.id.line_view);
    }

    public TextView getmTitleTv() {
        return mTitleTv;
    }

    /**
     * 设置标题栏中间内容
     *
     * @param resource 资源ID
     */
    protected void addView(int resource) {
        addView(resource, true);
    }

    protected void addView(int resource, boolean isHaveBack) {
        // No title given, so the title text is set to empty.
        addView(resource, isHaveBack, "");
    }

    protected void addView(int resource, String titleText) {
        addView(resource, true, titleText);
    }

    protected void addView(int resource, boolean isHaveBack, String titleText) {
        // Inflating with a null parent drops the root's XML layout parameters, so
        // layoutAddContentView supplies its own.
        mChildRootView = LayoutInflater.from(this).inflate(resource, null, false);
        addView(mChildRootView, isHaveBack, titleText);
    }

    /**
     * 设置标题栏中间内容
     *
     * @param childRootView 要添加的视图
     */
    protected void addView(View childRootView, boolean isHaveBack) {
        addView(childRootView, isHaveBack,"");
    }

    protected void addView(View childRootView, boolean isHaveBack, String titleText) {
        // When false, the back icon's visibility is left as the layout declares it.
        if (isHaveBack) {
            mBackImg.setVisibility(View.VISIBLE);
            mBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBackListener == null) {
                        finish();
                    } else {
                        mBackListener.backClick(v);
                    }
                }
            });
        }
        setTitleText(titleText);
        layoutAddContentView(childRootView);
        // This runs after the content is added, so getLoadingTargetView can return a view from
        // inside that content.
        initVaryViewHelperController();
    }

    /**
     * 设置标题菜单
     *
     * @param resource 资源ID
     */
    protected void inflateMenu(int resource) {
        mToolbar.inflateMenu(resource);
    }

    /**
     * 设置标题菜单点击事件
     *
     * @param menuListener
     */
    protected void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener menuListener) {
        mToolbar.setOnMenuItemClickListener(menuListener);
    }

    /**
     * 自定义返回按钮的点击事件
     *
     * @param listener
     */
    protected void setBackListener(BackClickListener listener) {
        mBackListener = listener;
    }

    /**
     * Set only by the resource-ID overloads; if only the View overloads were used, this returns
     * null.
     */
    protected View getAddView() {
        return mChildRootView;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.RIGHT;
    }

    protected void setTitleBackground(int color) {
        findViewById(R.id.title_bg).setBackgroundColor(color);
    }

    /**
     * 返回按钮点击事件
     */
    public interface BackClickListener {
        void backClick(View v);
    }

    protected TextView getTitleTextView() {
        return mTitleTv;
    }

    /**
     * 设置标题栏下划线是否显示
     *
     * @param isShow 是否显示
     */
    protected void isShowLine(boolean isShow) {
        if (isShow) {
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏文字颜色白色
     */
    protected void setTitleColor() {
        mTitleTv.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 布局文件
     *
     * @return
     */
    protected abstract int layoutResource();

    /**
     * 中间栏添加布局文件
     *
     * @param childRootView
     */
    protected abstract void layoutAddContentView(View childRootView);
}
