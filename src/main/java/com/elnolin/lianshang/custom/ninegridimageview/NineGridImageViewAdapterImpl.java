/*
 * Grid image adapter over path strings. Each cell loads its path with a "!refundImg" suffix
 * through GlideHelper, and a tap opens PictureBigActivity over the separate big-image list given
 * to the constructor, starting at the tapped index.
 */
package com.elnolin.lianshang.custom.ninegridimageview;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.elnolin.lianshang.chat.view.picturebig.PictureBigActivity;
import com.elnolin.lianshang.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageViewAdapterImpl extends NineGridImageViewAdapter<String> {
    /**
     * 大图的集合
     */
    private List<String> mBigImagePath;

    public NineGridImageViewAdapterImpl(List<String> bigImagePath) {
        mBigImagePath = bigImagePath;
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String blurPath) {
        GlideHelper.load(context, imageView, blurPath + "!refundImg");
    }

    @Override
    protected void onItemImageClick(Context context, int index, List<String> list) {
        super.onItemImageClick(context, index, list);
        if (!(mBigImagePath == null || mBigImagePath.isEmpty())) {
            Intent intent = new Intent(context, PictureBigActivity.class);
            // The cast requires the constructor to have been given an ArrayList; any other List
            // type fails here with ClassCastException.
            intent.putExtra("picture_uris", (ArrayList<String>) mBigImagePath);
            intent.putExtra("position", index);
            context.startActivity(intent);
        }
    }
}
