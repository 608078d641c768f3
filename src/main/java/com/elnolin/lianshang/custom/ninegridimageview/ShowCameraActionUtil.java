/*
 * Launches the system camera so the photo is saved to a new timestamped JPEG under
 * IoUtils.IMAGE_DIR. The result reaches the activity under the request code given at construction,
 * and getFile returns that file afterwards.
 */
package com.elnolin.lianshang.custom.ninegridimageview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.chat.view.picturebig.IoUtils;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.permission.PermissionGroup;
import com.elnolin.lianshang.utils.permission.PermissionsChecker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionGen;

public class ShowCameraActionUtil {
    private Activity mActivity;
    private int mRequestCamera;
    private File mTmpFile;

    public ShowCameraActionUtil(Activity activity, int requestCamera) {
        mActivity = activity;
        mRequestCamera = requestCamera;
    }

    public void showCameraAction() {
        // 跳转到系统照相机
        PermissionsChecker checker = new PermissionsChecker(mActivity);
        if (checker.lacksPermissions(PermissionGroup.CAMERA)) {
            // When camera permission is missing, only the request with code 4 is sent and no
            // capture starts.
            PermissionGen.with(mActivity).addRequestCode(4).permissions(PermissionGroup.CAMERA).request();
        } else {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            if (captureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                final File dir = new File(IoUtils.IMAGE_DIR);
                if (!dir.exists()) {
                    // mkdir creates only the last directory level, so the parent of IMAGE_DIR must
                    // already exist.
                    dir.mkdir();
                }
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
                String imageFileName = "multi_image_" + timeStamp;
                // Names follow multi_image_yyyyMMdd_HHmmss.jpg, so two captures within the same
                // second get the same name.
                mTmpFile = new File(dir, imageFileName + ".jpg");
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                // mTmpFile changes only on this path, so when no capture starts, getFile keeps
                // returning the previous file, or null if there is none.
                mActivity.startActivityForResult(captureIntent, mRequestCamera);
            } else {
                UIUtil.showShortToast(R.string.msg_no_camera);
            }
        }
    }

    public File getFile() {
        return mTmpFile;
    }
}
