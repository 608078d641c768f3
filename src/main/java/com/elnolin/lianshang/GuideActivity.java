/*
 * Shows the first-run guide as a swipeable pager of full-screen images, one page per entry in
 * GUIDE_IMAGES. initView builds all the pages once and hands them to GuidePagerAdapter, and a page
 * listener shows the start button only on the last page. Clicking the button stores the current
 * versionName through UserHolder and then replaces this screen with MainActivity.
 */
package com.elnolin.lianshang;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.elnolin.lianshang.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页面: shown by SplashActivity on the first start of a version. The "立即体验" button on the last
 * page records the version, so the guide shows no more until the next version, and goes on to
 * MainActivity.
 */
public class GuideActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used only when the package lookup in getVersion fails.
     */
    private static final String TAG = LogUtil.makeLogTag(GuideActivity.class);
    // 导航图片
    private static final int[] GUIDE_IMAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    private ViewPager mViewPager;
    private Button mStartBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initView();
    }

    private void initView() {
        mViewPager = findViewById(R.id.guide_vp);
        mStartBtn = findViewById(R.id.guide_start_btn);
        mStartBtn.setOnClickListener(this);

        List<View> pages = new ArrayList<>();
        // Each page is one ImageView, built once here; FIT_XY stretches the image to the whole
        // page without keeping its aspect ratio.
        for (int image : GUIDE_IMAGES) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(image);
            pages.add(imageView);
        }
        mViewPager.setAdapter(new GuidePagerAdapter(pages));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // ViewPager does not call onPageSelected for the first page, so before the first swipe
            // the button's visibility comes from the layout.
            @Override
            public void onPageSelected(int position) {
                // The button only shows on the last page.
                mStartBtn.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_start_btn:
                // 记录已打开过当前版本, 下次启动不再进入导航页面
                UserHolder.getInstance().setIsHaveOpen(getVersion());
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the guide from the back stack, so Back from MainActivity does
                // not return to it.
                finish();
                break;
        }
    }

    /**
     * 获取版本号: the versionName, or "" when the package lookup fails (as SplashActivity.getVersion).
     */
    private String getVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo packInfo;
        String version;
        try {
            packInfo = pm.getPackageInfo(this.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
            version = "";
        }
        return version;
    }

    private static class GuidePagerAdapter extends PagerAdapter {
        private List<View> mPages;

        private GuidePagerAdapter(List<View> pages) {
            mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so the identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instances are reused for every position; destroyItem must take a page
            // out of the container before it can be added again, because a view with a parent
            // cannot be added a second time.
            container.addView(mPages.get(position));
            return mPages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
