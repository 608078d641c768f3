package com.elnolin.lianshang.chat.view.picturebig;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * 查看大图: the pictures of extra "picture_uris" (ArrayList of String) one page each, opened at extra
 * "position". A picture is a full address (http://...), a local file path, or a goods image path of the
 * shop's image server (as the goods detail passes them). A tap on a picture closes the screen.
 */
public class PictureBigActivity extends UnLeakAppCompatActivity {

    /** Host of the goods image paths (the goods banner loads the same paths from it). */
    private static final String IMAGE_HOST = "http://cdn.mall.example";

    private ArrayList<String> pictures;
    private TextView indexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_big);

        pictures = getIntent().getStringArrayListExtra("picture_uris");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);

        indexTv = findViewById(R.id.picture_big_index_tv);
        ViewPager pager = findViewById(R.id.picture_big_pager);
        pager.setAdapter(new PicturePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        if (position > 0 && position < pictures.size()) {
            pager.setCurrentItem(position, false);
        }
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        indexTv.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }

    static Uri toUri(String picture) {
        if (picture.contains("://")) {
            return Uri.parse(picture);
        }
        File file = new File(picture);
        if (file.exists()) {
            return Uri.fromFile(file);
        }
        return Uri.parse(IMAGE_HOST + picture);
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView pictureView = new SimpleDraweeView(PictureBigActivity.this);
            pictureView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            Uri uri = toUri(pictures.get(position));
            pictureView.setImageURI(uri);
            // The page's address, for whoever looks at the page (tests).
            pictureView.setTag(uri.toString());
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(pictureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return pictureView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
