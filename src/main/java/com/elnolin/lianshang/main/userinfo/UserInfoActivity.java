/*
 * Edits the logged-in user's profile, showing values from UserHolder in onResume and after each
 * successful update. The avatar goes from the camera or the album (album pictures are first copied
 * to a file), through ClipImageActivity, and the cropped picture is encoded and sent through
 * updateUserInfo. A sex change sends a code and keeps the matching label in pendingSex until the
 * presenter calls updateSuccess or updateError. Nickname editing is handed to EditNickActivity.
 */
package com.elnolin.lianshang.main.userinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.custom.clipimage.ClipImageActivity;
import com.elnolin.lianshang.custom.ninegridimageview.PicturesToSend;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DateUtil;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.FileUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.permission.PermissionCode;
import com.elnolin.lianshang.utils.permission.PermissionGroup;
import com.elnolin.lianshang.utils.permission.PermissionsChecker;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Profile: avatar (camera or album, then ClipImageActivity), nickname (EditNickActivity) and sex
 * (ChangeSexDialog). Each change goes to user/update; the presenter then stores the refreshed
 * user, which this screen shows again.
 */
public class UserInfoActivity extends MvpAppCompatActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    private static final String TAG = LogUtil.makeLogTag(UserInfoActivity.class);

    /**
     * onActivityResult tells the three steps of the avatar flow apart by these request codes.
     */
    public static final int REQUEST_CAMERA = 0x101;
    public static final int REQUEST_ALBUM = 0x102;
    public static final int REQUEST_CLIP = 0x103;

    /** Values sent as user/update's sex. */
    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    private SimpleDraweeView sdv_avatar;
    private TextView tv_nick;
    private TextView tv_sex;
    private TextView tv_tel;

    private ProgressDialog dialog;
    /** Where the camera writes its picture. */
    private File cameraFile;
    /** The label of the sex being sent; User holds no sex, so the row shows what was last set here. */
    private String pendingSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_avatar).setOnClickListener(this);
        findViewById(R.id.rl_nick).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        sdv_avatar = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EditNickActivity stores the refreshed user before it closes, so this shows the new nickname.
        showUser(UserHolder.getInstance().getLoginUser());
    }

    /**
     * Nothing is touched when no user is logged in. The avatar address is the CDN host, then the
     * relative path, then "!avatar"; an empty path leaves the current picture as it is. The
     * nickname row falls back to the phone number when the nickname is empty, so both rows then
     * show the phone.
     */
    private void showUser(User user) {
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getImageUrl())) {
            sdv_avatar.setImageURI("http://cdn.shop.example" + user.getImageUrl() + "!avatar");
        }
        tv_nick.setText(TextUtils.isEmpty(user.getNickname()) ? user.getTelephone() : user.getNickname());
        tv_tel.setText(user.getTelephone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_avatar:
                ChangeAvatarDialog avatarDialog = new ChangeAvatarDialog(this);
                avatarDialog.setOnCameraClickListener(new ChangeAvatarDialog.OnCameraClickListener() {
                    @Override
                    public void onCameraClick() {
                        openCamera();
                    }
                });
                avatarDialog.setOnAlbumClickListener(new ChangeAvatarDialog.OnAlbumClickListener() {
                    @Override
                    public void onAlbumClick() {
                        openAlbum();
                    }
                });
                avatarDialog.show();
                break;
            case R.id.rl_nick:
                startActivity(new Intent(this, EditNickActivity.class));
                break;
            case R.id.rl_sex:
                ChangeSexDialog sexDialog = new ChangeSexDialog(this);
                sexDialog.setOnMaleClickListener(new ChangeSexDialog.OnMaleClickListener() {
                    @Override
                    public void onMaleClick() {
                        // The server code and the display label travel together, but the label
                        // reaches tv_sex only after the update succeeds.
                        updateSex(SEX_MALE, getString(R.string.male));
                    }
                });
                sexDialog.setOnFemaleClickListener(new ChangeSexDialog.OnFemaleClickListener() {
                    @Override
                    public void onFemaleClick() {
                        updateSex(SEX_FEMALE, getString(R.string.female));
                    }
                });
                sexDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Only sex is sent, with the other two fields null. A second choice made before the first
     * answer overwrites pendingSex, so the row shows the later label.
     */
    private void updateSex(String sex, String label) {
        pendingSex = label;
        mPresenter.updateUserInfo(UserHolder.getInstance().getToken(), sex, null, null);
    }

    /**
     * The checks run in order: the permission, then whether any app can take pictures, then a new
     * target file.
     */
    private void openCamera() {
        if (new PermissionsChecker(this).lacksPermissions(PermissionGroup.CAMERA)) {
            // The camera opens from onRequestPermissionsResult once the permission is granted.
            ActivityCompat.requestPermissions(this, PermissionGroup.CAMERA, PermissionCode.CAMERA_CODE);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles the capture intent, and
        // starting the intent then would fail.
        if (intent.resolveActivity(getPackageManager()) == null) {
            UIUtil.showShortToast(R.string.msg_no_camera);
            return;
        }
        // The timestamp from DateUtil gives each capture its own file name in the icon folder.
        cameraFile = new File(FileUtil.getIconPath() + "camera_" + DateUtil.DateToTimestamp(new Date()) + ".jpg");
        // With EXTRA_OUTPUT set, the camera writes into cameraFile, so the result is looked for in
        // that file and not in the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        // The result comes back as REQUEST_ALBUM, with the chosen picture's Uri in the returned
        // intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) == null) {
            UIUtil.showShortToast(R.string.msg_no_album);
            return;
        }
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionCode.CAMERA_CODE) {
            // Only the first grant result is checked. On a grant, openCamera runs again and checks
            // the whole CAMERA group again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                UIUtil.showShortToast(R.string.msg_camera_denied);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results of all three requests end here, so a cancelled crop leaves the avatar
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // cameraFile is a plain field and this class does not save it, so it is null if
                // the activity was recreated while the camera was open; the existence check also
                // skips a capture that wrote nothing.
                if (cameraFile != null && cameraFile.exists()) {
                    toClip(cameraFile.getAbsolutePath());
                }
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    // The picked Uri may be a content Uri, so it is copied to a real file first,
                    // because the crop screen takes a file path.
                    String path = copyPicked(data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        toClip(path);
                    }
                }
                break;
            case REQUEST_CLIP:
                // ClipImageActivity returns the cropped file's path under "path", the same key
                // toClip uses to send the source path.
                String clipPath = data == null ? null : data.getStringExtra("path");
                // A missing path means no update request at all; otherwise the path is encoded
                // into the picture string that goes to user/update.
                String picture = TextUtils.isEmpty(clipPath) ? null : PicturesToSend.encode(clipPath);
                if (picture != null) {
                    // There is no upload call in NetService: user/update gets the cropped picture itself.
                    mPresenter.updateUserInfo(UserHolder.getInstance().getToken(), null, null, picture);
                }
                break;
            default:
                break;
        }
    }

    private void toClip(String path) {
        Intent intent = new Intent(this, ClipImageActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, REQUEST_CLIP);
    }

    /**
     * Copies the picked picture (a content or file Uri) into the icon folder, so the crop screen
     * gets a plain file path. Returns null when it cannot be read.
     */
    private String copyPicked(Uri uri) {
        // The name follows the camera file's scheme with an "album_" prefix. FileOutputStream
        // creates this file, or empties an existing one, when it opens.
        File file = new File(FileUtil.getIconPath() + "album_" + DateUtil.DateToTimestamp(new Date()) + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // openInputStream can return null for a provider that gives no stream, and that is
            // treated as unreadable.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            // The copy runs in 8 KB chunks, and only n bytes of each are written because the last
            // read is usually short: a 20000-byte picture is copied as 8192, 8192 and 3616 bytes.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // This IOException also covers FileNotFoundException, from opening either the picked
            // Uri or the target file.
            LogUtil.e(TAG, "copy picked image: " + e.getMessage());
            UIUtil.showShortToast("图片读取失败");
            return null;
        } finally {
            // Errors on close are swallowed, so they cannot replace the path or the null that was
            // already chosen.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void updateSuccess() {
        UIUtil.showShortToast("修改成功");
        // pendingSex is non-null only when this answer belongs to a sex change; clearing it after
        // use keeps a later avatar update from rewriting the row.
        if (pendingSex != null) {
            tv_sex.setText(pendingSex);
            pendingSex = null;
        }
        // The presenter has stored the refreshed user by now, so the avatar and the nickname are
        // shown again from UserHolder.
        showUser(UserHolder.getInstance().getLoginUser());
    }

    @Override
    public void updateError(String errorMsg) {
        // The pending label is dropped so the sex row keeps its old text after a failure.
        pendingSex = null;
        UIUtil.showShortToast(errorMsg);
    }

    @Override
    public void showLoading() {
        // Any earlier dialog is dismissed first, so repeated calls leave only one on screen.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
