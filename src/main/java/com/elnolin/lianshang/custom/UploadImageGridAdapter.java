/*
 * Grid adapter for choosing images to upload: one thumbnail tile per file path, followed by a
 * final tile that adds more images. Paths come from two lists, gallery picks replaced wholesale
 * through upData and camera shots appended through addCameraData, and getDate concatenates them
 * with gallery paths first. Every position below getCount() - 1 maps into that combined list. The
 * last position is always the add tile. A delete tap removes the path from whichever list holds it
 * and refreshes the grid; the add tile forwards to the caller's listener unless the limit has been
 * reached.
 */
package com.elnolin.lianshang.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.utils.GlideHelper;
import com.elnolin.lianshang.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImageGridAdapter extends BaseAdapter {
    private static final int TYPE_NORMAL_IMAGE = 0;
    private static final int TYPE_ADD_IMAGE = 1;
    private Context mContext;
    /**
     * Upper bound on selected images, used both by the add-tile guard and by
     * getRemainingSelectCount; setMax changes it.
     */
    private int mMax = 9;
    private List<String> mGalleryPaths = new ArrayList<>();
    private List<String> mCameraPaths = new ArrayList<>();
    private ViewHolder mHolder;
    private View.OnClickListener mOnAddImageClick;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemClickListener mOnDelItemClickListener;
    /**
     * Shared listener for the add tile. Because getCount includes that tile, with mMax = 9 the
     * toast appears once 9 images are shown (count 10 > 9), while 8 images (count 9) still let the
     * caller's listener run.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnAddImageClick != null) {
                if (getCount() > mMax) {
                    UIUtil.showShortToast("最多只能选择" + mMax + "张");
                } else {
                    mOnAddImageClick.onClick(view);
                }
            }
        }
    };

    public UploadImageGridAdapter(Context context) {
        mContext = context;
    }

    /**
     * Builds a fresh combined list on each call, gallery paths before camera paths, so getView and
     * deletions can map a grid position to a path by index.
     */
    public List<String> getDate() {
        List<String> data = new ArrayList<>();
        if (mGalleryPaths != null && !mGalleryPaths.isEmpty()) {
            data.addAll(mGalleryPaths);
        }
        if (mCameraPaths != null && !mCameraPaths.isEmpty()) {
            data.addAll(mCameraPaths);
        }
        return data;
    }

    public int getSize() {
        return getDate().size();
    }

    public List<String> getGalleryImage() {
        return mGalleryPaths;
    }

    /**
     * Replaces the gallery list with the caller's list object itself, so deletions made here also
     * change that caller's list.
     */
    public void upData(List<String> paths) {
        mGalleryPaths = paths;
        notifyDataSetChanged();
    }

    public void addCameraData(String path) {
        mCameraPaths.add(path);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        List<String> data = getDate();
        // Adds one slot for the trailing add tile: no paths gives 1, three paths give 4.
        return (data == null || data.isEmpty()) ? 1 : data.size() + 1;
    }

    /**
     * Counts only camera shots against the limit, so the gallery-picking screen can be told how
     * many it may still pick.
     */
    public int getRemainingSelectCount() {
        return mMax - mCameraPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The final position is always the add tile, whatever the number of paths.
        if (position == getCount() - 1) {
            return TYPE_ADD_IMAGE;
        }

        return TYPE_NORMAL_IMAGE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_NORMAL_IMAGE) {
            if (convertView == null) {
                convertView = new SquareEditImage(mContext);
                mHolder = new ViewHolder();
                mHolder.mImg = (SquareEditImage) convertView;
                mHolder.mImg.setLayoutParams(getImageLayoutParams());
                mHolder.mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(R.id.id_view_holder, mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag(R.id.id_view_holder);
            }
            // Loads the image from the combined-list path for this position, which stays valid
            // because the add tile sits only after the last path.
            GlideHelper.load(mContext, mHolder.mImg, new File(getDate().get(position)));
            // The callback is set again on every bind, so a recycled tile reports the position it
            // is currently showing, not the one it was created for.
            mHolder.mImg.setOnClickLinstener(new SquareEditImage.SquareEditClick() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, v, position, v.getId());
                    }
                }

                @Override
                public void onDeleteClick(View v) {
                    // Gallery paths occupy the first positions and camera paths follow them. With
                    // 3 gallery and 2 camera paths, position 4 fails this test and removes camera
                    // index 4 - 3 = 1.
                    if (mGalleryPaths.size() > position) {
                        mGalleryPaths.remove(position);
                    } else {
                        mCameraPaths.remove(position - mGalleryPaths.size());
                    }
                    if (mOnDelItemClickListener != null) {
                        mOnDelItemClickListener.onItemClick(null, v, position, v.getId());
                    }
                    // Refreshing after the removal shifts the later tiles down one position, and
                    // their callbacks are rebuilt with the new indices.
                    notifyDataSetChanged();
                }
            });
        } else {
            SquareViewHolder holder;
            if (convertView == null) {
                // The add tile uses a different view class from the image tiles, and
                // getViewTypeCount of 2 keeps the list from handing one kind of view to the other
                // kind of position.
                convertView = new SquareImage(mContext);
                holder = new SquareViewHolder();
                holder.mImg = (SquareImage) convertView;
                holder.mImg.setLayoutParams(getImageLayoutParams());
                holder.mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(R.id.id_view_holder, holder);
            } else {
                holder = (SquareViewHolder) convertView.getTag(R.id.id_view_holder);
            }
            holder.mImg.setImageResource(R.mipmap.upload_photo_carema);
            holder.mImg.setOnClickListener(clickListener);
        }

        return convertView;
    }

    private AbsListView.LayoutParams getImageLayoutParams() {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return lp;
    }

    private class ViewHolder {
        public SquareEditImage mImg;
    }

    private class SquareViewHolder {
        public SquareImage mImg;
    }

    public void setOnAddImageClick(View.OnClickListener onAddImageClick) {
        mOnAddImageClick = onAddImageClick;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnDelItemClickListener(AdapterView.OnItemClickListener onDelItemClickListener) {
        mOnDelItemClickListener = onDelItemClickListener;
    }

    public void setMax(int max) {
        mMax = max;
    }
}
