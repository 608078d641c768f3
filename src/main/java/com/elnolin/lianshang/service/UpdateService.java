/*
 * A single HttpUtil.updateInfo call is made from onStartCommand, using the stored channel and the
 * fixed DEVICE and TYPE values. Its observer compares the returned versionCode with the installed
 * one from getVersionCode. Only a larger server value leads to showNotification. stopSelf runs
 * from onComplete or onError, so the service stays alive until the request ends. Nothing is kept
 * between starts, and each start sends a new request.
 */
package com.elnolin.lianshang.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.UpdateInfo;
import com.elnolin.lianshang.utils.HttpUtil;
import com.elnolin.lianshang.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 版本更新服务: started by SplashActivity, it asks the server for the latest version once. When the
 * server has a newer versionCode than the installed one, a notification offers the download, which
 * opens the download URL in the browser. The service stops itself when the check ends.
 */
public class UpdateService extends Service {
    private static final String TAG = LogUtil.makeLogTag(UpdateService.class);
    // HttpUtil.updateInfo signs device=2 (Android) and type=1, so these are the only values to send.
    private static final int DEVICE = 2;
    private static final int TYPE = 1;
    /**
     * The same id creates the channel on Android O and up and also builds the notification. The
     * two must match, or those versions do not show the notification.
     */
    private static final String CHANNEL_ID = "update";
    /**
     * The id is fixed, so a later notify replaces an earlier update notification instead of adding
     * a second one.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkUpdate();
        // START_NOT_STICKY: if the process is killed during the check, the system does not restart
        // the service, and the check waits for the next explicit start.
        return START_NOT_STICKY;
    }

    private void checkUpdate() {
        HttpUtil.updateInfo(UserHolder.getInstance().getFlurryChannel(), DEVICE, TYPE, new Observer<ModelHttpBean<UpdateInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ModelHttpBean<UpdateInfo> response) {
                if ("1001".equals(response.getCode())) {
                    UpdateInfo updateInfo = response.getData();
                    // The comparison is strictly greater, so an equal versionCode counts as up to
                    // date. When the package lookup fails, getVersionCode returns 0, and any
                    // positive server versionCode then offers the download.
                    if (updateInfo.getVersionCode() > getVersionCode()) {
                        LogUtil.i(TAG, "发现新版本 " + updateInfo.getVersionName());
                        showNotification(updateInfo);
                    } else {
                        LogUtil.i(TAG, "已是最新版本");
                    }
                } else {
                    LogUtil.i(TAG, response.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.e(TAG, e.getMessage());
                stopSelf();
            }

            @Override
            public void onComplete() {
                stopSelf();
            }
        });
    }

    /**
     * 获取版本号: the versionCode of the installed package, 0 when the package lookup fails.
     */
    private int getVersionCode() {
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
            versionCode = 0;
        }
        return versionCode;
    }

    /**
     * Tapping the notification opens the download URL in the browser and removes the notification.
     */
    private void showNotification(UpdateInfo updateInfo) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating the same id again does not add a second
        // channel, so this can run for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getDownloadUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT lets a matching PendingIntent be reused with the new extras.
        // FLAG_IMMUTABLE exists from API 23, stops the receiver from altering the intent, and is
        // required when targeting API 31 and up.
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingFlags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(getString(R.string.update_title, updateInfo.getVersionName()))
                .setContentText(updateInfo.getDescription())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
