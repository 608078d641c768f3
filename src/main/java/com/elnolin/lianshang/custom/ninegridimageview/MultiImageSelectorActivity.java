/*
 * Queries MediaStore once in onCreate to fill mImages. mImages drives both the list rows and the
 * tap handling by position. mSelected holds the chosen paths in tap order, so defaults come first;
 * it sets each row's checkbox and becomes the result. Each tap either adds or removes a path, or
 * refuses one at the cap. The commit label and the list are then refreshed together.
 */
package com.elnolin.lianshang.custom.ninegridimageview;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.utils.GlideHelper;
import com.elnolin.lianshang.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the gallery (newest first), at most "max_select_count" of them ("select_count_mode"
 * 0 picks one). The paths in "default_list" start checked. "完成" returns the checked paths in
 * EXTRA_RESULT with RESULT_OK. "show_camera" is not read: this picker has no camera cell.
 */
public class MultiImageSelectorActivity extends AppCompatActivity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMax;
    private TextView mCommit;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        // The mode defaults to 1, not MODE_SINGLE, so an intent without a mode is multi-select.
        // For example, mode 0 gives 1 whatever the count; no mode with count 3 gives 3; neither
        // extra gives 9.
        mMax = getIntent().getIntExtra(EXTRA_SELECT_MODE, 1) == MODE_SINGLE ? 1 : getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null) {
            // Defaults are added without checking mMax or whether they appear in the gallery.
            mSelected.addAll(defaults);
        }
        // mImages is filled before the adapter exists, so the list shows every row on its first
        // draw.
        loadImages();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommit = (TextView) findViewById(R.id.commit);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The paths go back in the order they were selected.
                data.putStringArrayListExtra(EXTRA_RESULT, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        updateCommit();

        ListView listView = (ListView) findViewById(R.id.image_list);
        // Shown in place of the list when the query found no existing files.
        listView.setEmptyView(findViewById(R.id.tv_no_image));
        mAdapter = new ImageAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mImages directly, the same list the adapter shows.
                String path = mImages.get(position);
                // A second tap on a checked path unchecks it; paths match by string equality.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() >= mMax) {
                    UIUtil.showShortToast("最多只能选择" + mMax + "张");
                } else {
                    mSelected.add(path);
                }
                updateCommit();
                // Redraws the rows so each checkbox matches mSelected again.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The file paths of the gallery's pictures, newest first; none when the gallery cannot be read.
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query can return null, for instance when the provider is unavailable; the list then
        // stays empty.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or whose file no longer exists are skipped.
                if (path != null && new File(path).exists()) {
                    mImages.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void updateCommit() {
        // The format takes the selected count and the cap, for example 2 and 9.
        mCommit.setText(getString(R.string.image_selector_commit, mSelected.size(), mMax));
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old views; every field is reset below, so nothing from its
            // previous path remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this).inflate(R.layout.list_item_multi_image, parent, false);
            }
            String path = mImages.get(position);
            GlideHelper.load(MultiImageSelectorActivity.this, (ImageView) convertView.findViewById(R.id.image), new File(path));
            ((TextView) convertView.findViewById(R.id.name)).setText(new File(path).getName());
            ((CheckBox) convertView.findViewById(R.id.checkmark)).setChecked(mSelected.contains(path));
            return convertView;
        }
    }
}
