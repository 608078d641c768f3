package com.elnolin.lianshang.custom.ninegridimageview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;

import com.elnolin.lianshang.custom.UploadImageGridAdapter;
import com.elnolin.lianshang.utils.UIUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a screen sends with a form (a goods comment, a return, the profile picture): picked through
 * PhotoDialogUtil into an UploadImageGridAdapter, and sent in the form itself, as the API has no upload call.
 */
public final class PicturesToSend {

    private PicturesToSend() {
    }

    /**
     * Shows the grid's pictures in view. Its add cell opens the picker with the gallery pictures already chosen, and
     * room for what the camera has not taken.
     */
    public static void showIn(GridView view, final UploadImageGridAdapter grid, final PhotoDialogUtil photoDialogUtil) {
        grid.setOnAddImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialogUtil.show(new ArrayList<>(grid.getGalleryImage()), grid.getRemainingSelectCount());
            }
        });
        view.setAdapter(grid);
    }

    /**
     * Takes a picker's or the camera's result (started by PhotoDialogUtil) into the grid; other results are left.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, PhotoDialogUtil photoDialogUtil,
                                        UploadImageGridAdapter grid) {
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PhotoDialogUtil.REQUEST_LOCAL_PHOTO_CODE && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            grid.upData(paths == null ? new ArrayList<String>() : paths);
        } else if (requestCode == PhotoDialogUtil.REQUEST_CAMERA) {
            File file = photoDialogUtil.getFile();
            if (file != null && file.exists()) {
                grid.addCameraData(file.getAbsolutePath());
            }
        }
    }

    /**
     * The pictures as a JSON array of "data:image/jpeg;base64,..." strings (see encode(String)); null without pictures.
     */
    public static String encode(List<String> paths) {
        List<String> images = new ArrayList<>();
        for (String path : paths) {
            String image = encode(path);
            if (image != null) {
                images.add(image);
            }
        }
        return images.isEmpty() ? null : new Gson().toJson(images);
    }

    /**
     * One picture as a "data:image/jpeg;base64,..." string, scaled down to about the screen size; null when it
     * cannot be read.
     */
    public static String encode(String path) {
        Bitmap bitmap = UIUtil.createImageThumbnail(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
