/*
 * Base fragment that puts a title bar (toolbar, back image, title text) above content supplied by
 * a subclass. onCreateView inflates the subclass's layoutResource. onViewCreated looks up the
 * title widgets, then calls onAddView, where a subclass calls one of the addView overloads, and
 * only after that runs the parent's onViewCreated. addView sets up the back button and title,
 * hands the content to layoutAddContentView, and then initializes the state-view helper. The title
 * widgets are looked up by fixed ids, so the layout from layoutResource has to contain them.
 */
package com.elnolin.lianshang.chat.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.chat.activity.base.BaseTitleActivity;

/**
 * 有标题加载的fragment基类
 *      *
 *      * <br>
 *      *     关于 addView()方法<br>
 *      *     如果你add 的View 有自己布局 那么你可以设置他的宽和高，尽量不要去写<br>
 *      *     match_parent或者wrap_contant LayoutParams.MATCH_PARENT或者LayoutParams.WRAP_CONTANT
 *      * </br>
 */
public abstract class BaseTitleFragment extends BaseFragment {
    private Toolbar mToolbar;
    private ImageView mBackImg;
    private TextView mTitleTv;
    private ViewGroup mTitleRoot;
    /**
     * When null, tapping the back image finishes the host activity instead.
     */
    private BaseTitleActivity.BackClickListener mBackListener;
    private View mChildRootView;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Widgets must be found before onAddView, because addView writes to mBackImg and mTitleTv.
        initMyView();
        onAddView();
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 设置标题
     *
     * @param titleText
     */
    public void setTitleText(CharSequence titleText) {
        mTitleTv.setText(titleText);
    }

    /**
     * 需要添加的View
     */
    protected abstract void onAddView();

    /**
     * 布局Res
     */
    protected abstract int layoutResource();

    protected void initMyView() {
        mToolbar = (Toolbar) findViewById(R.id.title_toolbar);
        mBackImg = (ImageView) findViewById(R.id.title_back_img);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleRoot = (ViewGroup) findViewById(R.id.title_layout_root);
    }

    /**
     * 添加控件到内容页面上
     */
    protected abstract void layoutAddContentView(View view);

    public TextView getmTitleTv() {
        return mTitleTv;
    }

    protected Toolbar getmToolbar() {
        return mToolbar;
    }

    /**
     * Defaults to no back button and an empty title.
     */
    protected void addView(int res) {
        addView(res, false);
    }

    protected void addView(int res, boolean isHaveBack) {
        addView(res, isHaveBack, "");
    }

    protected void addView(int res, boolean isHaveBack, String title) {
        // Inflated with no parent, so the root's own layout_width and layout_height are dropped
        // and layoutAddContentView supplies the params instead; the root is kept for getAddView.
        mChildRootView = LayoutInflater.from(mContext).inflate(res, null, false);
        addView(mChildRootView, isHaveBack, title);
    }

    protected void addView(View view, boolean isHaveBack) {
        addView(view, isHaveBack,"");
    }

    protected void addView(View view, boolean isHaveBack,String title) {
        // When false, the back image's visibility and click listener are left as they were.
        if (isHaveBack) {
            mBackImg.setVisibility(View.VISIBLE);
            mBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setBackListener works whether it is
                    // called before or after addView.
                    if (mBackListener == null) {
                        getActivity().finish();
                    } else {
                        mBackListener.backClick(v);
                    }
                }
            });
        }
        // The shorter overloads pass an empty title, which replaces any text already shown.
        setTitleText(title);
        layoutAddContentView(view);
        // Called last, once the content view has been attached.
        initVaryViewHelperController();
    }

    protected void inflateMenu(int res) {
        mToolbar.inflateMenu(res);
    }

    protected void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        mToolbar.setOnMenuItemClickListener(listener);
    }

    protected void setBackListener(BaseTitleActivity.BackClickListener listener) {
        mBackListener = listener;
    }

    /**
     * Only the layout-id overloads set this; after adding a ready-made View it stays null or keeps
     * the earlier inflated root.
     */
    protected View getAddView() {
        return mChildRootView;
    }

    /**
     * A double tap on the title scrolls the list straight to its first item.
     */
    protected void setClickTitleRViewToTop(final RecyclerView recyclerView) {
        final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 双击事件
                recyclerView.scrollToPosition(0);
                return true;
            }
        });

        // 触屏监听
        mTitleTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Making the title clickable lets it claim the touch stream, so the listener keeps
        // receiving the move and up events the detector needs to recognize a double tap.
        mTitleTv.setFocusable(true);
        mTitleTv.setClickable(true);
        mTitleTv.setLongClickable(true);
    }

}
