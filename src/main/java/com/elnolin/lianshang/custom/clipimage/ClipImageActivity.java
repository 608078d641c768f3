/*
 * Screen for cropping an image: it reads a file path from the starting intent, shows a thumbnail
 * in a zoomable view, and on the confirm button saves the cropped bitmap as a PNG. onCreate runs
 * the header, view, listener and data setup in that order, because the listeners and the loading
 * step both use views found earlier. The save runs on an RxJava IO thread while a progress dialog
 * is shown. Back on the main thread it hides the dialog, returns the written path as the "path"
 * extra with RESULT_OK, and finishes. The thumbnail bitmap belongs to this activity and is
 * recycled in onDestroy.
 */
package com.elnolin.lianshang.custom.clipimage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.utils.DateUtil;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.FileUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ClipImageActivity extends UnLeakAppCompatActivity {

    private static final String TAG = LogUtil.makeLogTag(ClipImageActivity.class);

    //header
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_btn;

    /**
     * Zoomable view that shows the bitmap to be cropped; its clip method produces the cropped
     * result.
     */
    private ClipZoomImageView clip_zoomimageview;
    private ClipImageBorderView clip_imageborder;

    /**
     * Thumbnail decoded from the intent path; kept in a field so onDestroy can recycle it.
     */
    private Bitmap clipImgBm;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        initHead();
        initView();
        initListener();
        loadData();
    }

    //显示裁剪的对话框
    public void showLoading() {
        // Dismisses any existing dialog first, so repeated calls do not leave an older dialog on
        // screen.
        hideLoading();
        pDialog = DialogUtil.showProgressDialog(this, "裁剪中...");
    }

    //隐藏裁剪的对话框
    public void hideLoading() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    public void saveClipImage(final Bitmap bitmap) {
        // The file name comes from the current timestamp in the icon directory, so each save
        // writes a new file.
        final File file = new File(FileUtil.getIconPath()
                + DateUtil.DateToTimestamp(new Date()) + ".png");

        showLoading();
        //在io线程中写入图片，完成后在主线程返回结果
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                e.onNext(writeFile(file, bitmap));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String filePath) throws Exception {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("path", filePath);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Writes the bitmap as a PNG at full quality and returns the absolute path. If an IOException
     * occurs, it shows a toast, logs the error and returns the empty initial value. The finally
     * block makes sure the stream is closed even when compress or flush throws.
     */
    private String writeFile(File file, Bitmap bitmap) {
        String filePath = "";
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            filePath = file.getAbsolutePath();
        } catch (IOException e) {
            UIUtil.showShortToast("文件写入出错");
            LogUtil.e(TAG, "文件写入出错:" + e.getMessage());
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return filePath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the thumbnail's pixel memory once the screen is gone; the field is null when no
        // extras were supplied.
        if (clipImgBm != null) {
            clipImgBm.recycle();
        }
    }

    private void init(Bundle extras) {
        if (extras != null) {
            String path = extras.getString("path");
            LogUtil.v(TAG, path);
            if (!TextUtils.isEmpty(path) && path.startsWith("file://")) {
                path = path.replace("file://", "");
            }

            // Without extras, nothing is decoded and the crop view stays empty.
            clipImgBm = UIUtil.createImageThumbnail(path);
            //设置待裁剪的bitmap
            clip_zoomimageview.setImageBitmap(clipImgBm);
        }
    }

    public void initHead() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_title.setText("");
        tv_btn.setText(R.string.cut_select);
    }

    public void initView() {
        clip_zoomimageview = (ClipZoomImageView) findViewById(R.id.clip_zoomimageview);
        clip_imageborder = (ClipImageBorderView) findViewById(R.id.clip_imageborder);
    }

    public void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the crop from the zoom view when confirm is tapped; saveClipImage then
                // writes it in the background and closes the screen.
                Bitmap bitmap = clip_zoomimageview.clip();
                saveClipImage(bitmap);
            }
        });
    }

    public void loadData() {
        // Extras are read only after initView, because init puts the bitmap into
        // clip_zoomimageview, which must already be found.
        init(getIntent().getExtras());
    }
}
