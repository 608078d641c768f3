/*
 * Offers a two-item action sheet for adding photos: the first item opens
 * MultiImageSelectorActivity to pick from storage, and the second starts the system camera through
 * ShowCameraActionUtil. Both results return to the host activity's onActivityResult under the
 * local-photo or camera request code given here, 23 and 24 by default. When the needed permission
 * is missing, a PermissionGen request is sent instead, and the user must pick the item again.
 * After a camera result, getFile gives the file the photo was written to.
 */
package com.elnolin.lianshang.custom.ninegridimageview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.chat.utils.ResourceUtil;
import com.elnolin.lianshang.utils.DelayHandle;
import com.elnolin.lianshang.utils.permission.PermissionGroup;
import com.elnolin.lianshang.utils.permission.PermissionsChecker;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionGen;

public class PhotoDialogUtil implements OnOperItemClickL {
    public static final int REQUEST_CAMERA = 24;
    public static final int REQUEST_LOCAL_PHOTO_CODE = 23;
    /**
     * Order matters: index 0 (pick from phone) and index 1 (take photo) are the positions
     * onOperItemClick tests.
     */
    private static final String[] PHOTO_ITEMS = new String[]{"从手机选择", "拍照"};
    private ActionSheetDialog mActionSheetDialog;
    private ShowCameraActionUtil showCameraAction;
    private Activity mActivity;
    private ArrayList<String> mPhotoPaths;
    private int mCameraCode;
    private int mLocalPhotoCode;
    private int mSelectCount;
    /**
     * Passed to the selector as "select_count_mode"; every constructor but the five-argument one
     * sets it to 1.
     */
    private int mSelectMode;

    public PhotoDialogUtil(Activity activity) {
        this(activity, 9);
    }

    public PhotoDialogUtil(Activity activity, int selectCount) {
        this(activity, selectCount, 1, REQUEST_CAMERA, REQUEST_LOCAL_PHOTO_CODE);
    }

    public PhotoDialogUtil(Activity activity, int selectCount, int cameraCode, int localPhotoCode) {
        this(activity, selectCount, 1, cameraCode, localPhotoCode);
    }

    public PhotoDialogUtil(Activity activity, int selectCount, int selectMode, int cameraCode, int localPhotoCode) {
        mActivity = activity;
        mSelectCount = selectCount;
        mSelectMode = selectMode;
        mCameraCode = cameraCode;
        mLocalPhotoCode = localPhotoCode;
        showCameraAction = new ShowCameraActionUtil(activity, mCameraCode);
        mActionSheetDialog = new ActionSheetDialog(activity, PHOTO_ITEMS, null);
        mActionSheetDialog.layoutAnimation(null).cancelText(ResourceUtil.getString(R.string.action_sheet_dialog_cancel)).isTitleShow(false);
        // Touching outside leaves the sheet open.
        mActionSheetDialog.setCanceledOnTouchOutside(false);
        mActionSheetDialog.setOnOperItemClickL(this);
    }

    public void show(ArrayList<String> photoPath) {
        show(photoPath, mSelectCount);
    }

    public void show(int selectCount) {
        show(null, selectCount);
    }

    /**
     * Both values persist: a later show() or show(photoPath) reuses the count set here, and
     * show(int) clears the preselected paths to null.
     */
    public void show(ArrayList<String> photoPath, int selectCount) {
        mPhotoPaths = photoPath;
        mSelectCount = selectCount;
        show();
    }

    public void show() {
        mActionSheetDialog.show();
    }

    public File getFile() {
        return showCameraAction.getFile();
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            mActionSheetDialog.dismiss();
            PermissionsChecker checker = new PermissionsChecker(mActivity);
            if (checker.lacksPermissions(PermissionGroup.SDCARD_READ_AND_WRITE)) {
                // Request code 3 only asks for storage access; this branch does not open the
                // picker.
                PermissionGen.with(mActivity).addRequestCode(3).permissions(PermissionGroup.SDCARD_READ_AND_WRITE).request();
            } else {
                Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", mSelectCount);
                intent.putExtra("select_count_mode", mSelectMode);
                intent.putExtra("show_camera", false);
                intent.putStringArrayListExtra("default_list", mPhotoPaths);
                mActivity.startActivityForResult(intent, mLocalPhotoCode);
            }
        } else if (position == 1) {
            mActionSheetDialog.dismiss();
            // Starting the camera waits for the sheet's animation duration, so it begins after the
            // dismiss animation has had time to run.
            DelayHandle.delay(mActionSheetDialog.getInnerAnimDuration(), new Runnable() {
                @Override
                public void run() {
                    showCameraAction.showCameraAction();
                }
            });
        }
    }
}
