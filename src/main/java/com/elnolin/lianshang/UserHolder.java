/*
 * Application class that sets up crash reporting, image loading, preferences, push, the local
 * database and chat at startup, and then serves as the app-wide store for login state. onCreate
 * sets the static instance, so getInstance returns null before that point. Most state is kept in
 * preferences: the current user as JSON, a separate login flag, the last-seen messages, the city
 * and the last opened version. The user is also cached in a field that getLoginUser fills lazily,
 * while setLoginUser writes both the field and preferences and also updates push alias and tags
 * and the chat login. The login flag is never changed by setLoginUser, so callers set it
 * separately, as loginOut does.
 */
package com.elnolin.lianshang;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elnolin.lianshang.bean.DaoMaster;
import com.elnolin.lianshang.bean.DaoSession;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.chat.DemoHelper;
import com.elnolin.lianshang.chat.db.DemoDBManager;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.MD5Util;
import com.elnolin.lianshang.utils.PrefUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.greendao.database.Database;

public class UserHolder extends MultiDexApplication implements Thread.UncaughtExceptionHandler {

    public static final String PREF_LOGINUSER = "loginuser";
    private static final String PREF_LOGINSTATE = "isLogin";
    private static final String PREF_CURRENTVERSION = "currentVersion";
    private static final String PREF_LASTEXPRESSMESSAGE = "lastExpressMessage";
    private static final String PREF_LASTNOTIFICATIONMESSAGE = "lastNotificationMessage";
    private static final String PREF_LASTBILLMESSAGE = "lastBillMessage";
    private static final String PREF_HAVEMESSAGE = "haveMessage";
    private static final String PREF_CITY = "city";
    /**
     * Assigned at the start of onCreate's setup; code that reads getInstance earlier gets null.
     */
    private static UserHolder instance;
    private static final String META_NAME_FLURRY_ANININ_CHANNEL = "com.flurry.CPJ_CHANNEL";
    /**
     * Default used when initFlurryChannel cannot read the manifest meta-data.
     */
    private String flurryChannel = "cpj";
    private static final String TAG = LogUtil.makeLogTag(UserHolder.class);

    /**
     * Cache of the stored user; null means either not loaded yet or no user stored, and in both
     * cases getLoginUser reads preferences again.
     */
    private User loginUser;
    private String city;
    /**
     * Held in memory only, so the value is lost when the process restarts.
     */
    private String wallet;

    /**
     * Runs when the application object is constructed, before onCreate, so share platform settings
     * exist before any SDK setup.
     */
    public UserHolder() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        Config.DEBUG = false;
    }

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        instance = this;
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);

        // Must run before any getter in this class that reads PrefUtils.
        PrefUtils.init(this);
        initFlurryChannel();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.resumePush(this);

        // The database file is opened once here, and the single session is shared through
        // getDaoSession.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "cpj-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        //环信demo初始化
        DemoHelper.getInstance().init(this);
    }


    public static UserHolder getInstance() {
        return instance;
    }

    public String getToken() {
        // Relies on the login flag, not on whether a user is stored, to decide between the token
        // and null.
        return isLogin() ? getLoginUser().getToken() : null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only logs the throwable; it neither rethrows nor ends the process.
        LogUtil.e(TAG, "uncaughtException" + ex.getMessage(), ex);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public User getLoginUser() {
        if (loginUser == null) {
            String userStr = PrefUtils.getString(UserHolder.PREF_LOGINUSER,
                    null);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            // With no stored value the string is null, and on logout it is empty; Gson returns
            // null for both, so the field stays null and is read again next call. The date pattern
            // must match the one setLoginUser writes with.
            loginUser = gson.fromJson(userStr, User.class);
        }
        return loginUser;
    }

    public void setLoginUser(User loginUser) {
        String userStr = "";
        // Logging out: the push alias is set to empty with no tags, and the empty string is
        // written as the stored user.
        if (loginUser == null) {
            JPushInterface.setAliasAndTags(this, "", new HashSet<String>(), new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    if (responseCode == 0) {
                        // 清除AliasAndTags成功
                        LogUtil.i(TAG, "取消AliasAndTags成功:" + "alias=" + alias + "tags" + tags.toString());
                    }
                }
            });
        } else {
            Set<String> tags = new HashSet<>();
            // Type "1" tags the device normal and type "2" tags it partner; any other type gets an
            // empty tag set.
            if ("1".equals(loginUser.getType())) {
                tags.add("normal");
            } else if ("2".equals(loginUser.getType())) {
                tags.add("partner");
            }
            // The push alias is the MD5 of the user id with a fixed suffix, e.g. user id "42"
            // gives the MD5 of "42jianchu".
            JPushInterface.setAliasAndTags(this, MD5Util.GetMD5Code(loginUser.getUserId() + "jianchu"), tags, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    if (responseCode == 0) {
                        // 操作成功
                        LogUtil.i(TAG, "alias" + "=" + alias + "tags" + tags.toString());
                    }
                }
            });

            //登录
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            userStr = gson.toJson(loginUser);
            DemoDBManager.getInstance().closeDB();
            DemoHelper.getInstance().setCurrentUserName(loginUser.getUserId());
            // The chat helper's user name is set to the user id, but chat login uses the telephone
            // number as the username.
            loginHx(loginUser.getTelephone());
        }
        PrefUtils.putString(UserHolder.PREF_LOGINUSER,
                userStr);
        // The cache is updated only after preferences are written, so both hold the same user once
        // this returns.
        this.loginUser = loginUser;
    }

    private void loginHx(final String username) {
        // Asynchronous: this method returns before login finishes. On success, groups and
        // conversations are loaded; on failure the error is only logged and the app's login flag
        // stays as it is.
        EMClient.getInstance().login(username, "YOUR_CHAT_PASSWORD", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
                Log.d("main", "username  " + username);
                Log.d("main", "code: " + code + "    message:  " + message);
            }
        });
    }

    public Boolean isLogin() {
        Boolean b;
        try {
            // Any exception while reading the flag is treated as logged out.
            b = PrefUtils.getBoolean(PREF_LOGINSTATE, false);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            b = false;
        }
        return b;
    }

    /**
     * 退出登录时时清除用户信息,设置登录状态为 false
     */
    public void loginOut() {
        // Message caches and the login flag are cleared first, then the stored user (which also
        // clears the push alias), and only then is chat logged out.
        setHaveMessage(false);
        setLastExpressMessage(null);
        setLastNotificationMessage(null);
        setLastBillMessage(null);
        setLoginState(false);
        setLoginUser(null);
        DemoHelper.getInstance().logout(true, null);
    }

    /**
     * 设置登录状态
     */
    public void setLoginState(Boolean isLogin) {
        PrefUtils.putBoolean(PREF_LOGINSTATE, isLogin);
    }

    public void setIsHaveOpen(String currentVersion) {
        PrefUtils.putString(PREF_CURRENTVERSION, currentVersion);
    }

    public boolean getIsFirstOpen(String currentVersion) {
        // A first install has no stored version and compares "0.0.0", e.g. against "1.3.0" gives
        // true; a stored "1.2.0" against the current "1.3.0" also gives true.
        String preVersion = PrefUtils.getString(PREF_CURRENTVERSION, "0.0.0");
        return !preVersion.equals(currentVersion);
    }

    public MessageBean getLastExpressMessage() {
        String lastExpressStr = PrefUtils.getString(PREF_LASTEXPRESSMESSAGE, "");
        MessageBean bean;
        // The setter stores an empty string for a null message, so empty reads back as null.
        if (TextUtils.isEmpty(lastExpressStr)) {
            bean = null;
        } else {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            bean = gson.fromJson(lastExpressStr, MessageBean.class);
        }

        return bean;
    }

    public void setLastExpressMessage(MessageBean lastExpress) {
        String lastExpressStr = "";
        if (lastExpress != null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            lastExpressStr = gson.toJson(lastExpress);
        }
        PrefUtils.putString(PREF_LASTEXPRESSMESSAGE, lastExpressStr);
    }

    public MessageBean getLastNotificationMessage() {
        // Same stored-JSON pattern as the express message, under its own key.
        String lastExpressStr = PrefUtils.getString(PREF_LASTNOTIFICATIONMESSAGE, "");
        MessageBean bean;
        if (TextUtils.isEmpty(lastExpressStr)) {
            bean = null;
        } else {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            bean = gson.fromJson(lastExpressStr, MessageBean.class);
        }
        return bean;
    }

    public void setLastNotificationMessage(MessageBean lastNotification) {
        String lastNotificationStr = "";
        if (lastNotification != null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            lastNotificationStr = gson.toJson(lastNotification);
        }
        PrefUtils.putString(PREF_LASTNOTIFICATIONMESSAGE, lastNotificationStr);
    }

    public MessageBean getLastBillMessage() {
        // Same pattern again, under the bill key.
        String lastExpressStr = PrefUtils.getString(PREF_LASTBILLMESSAGE, "");
        MessageBean bean;
        if (TextUtils.isEmpty(lastExpressStr)) {
            bean = null;
        } else {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            bean = gson.fromJson(lastExpressStr, MessageBean.class);
        }
        return bean;
    }

    public void setLastBillMessage(MessageBean lastBill) {
        String lastNotificationStr = "";
        if (lastBill != null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            lastNotificationStr = gson.toJson(lastBill);
        }
        PrefUtils.putString(PREF_LASTBILLMESSAGE, lastNotificationStr);
    }

    /**
     * 是否有消息
     */
    public Boolean getHaveMessage() {
        return PrefUtils.getBoolean(PREF_HAVEMESSAGE, false);
    }

    public void setHaveMessage(Boolean haveMessage) {
        PrefUtils.putBoolean(PREF_HAVEMESSAGE, haveMessage);
    }

    private void initFlurryChannel() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // If the meta-data holds an integer, getString yields nothing and the getInt fallback
            // turns it into text, e.g. 123 becomes "123"; a missing key gives "0". If the app has
            // no meta-data at all, the exception is caught and the default stays.
            flurryChannel = ai.metaData.getString(META_NAME_FLURRY_ANININ_CHANNEL);
            if (TextUtils.isEmpty(flurryChannel)) {
                flurryChannel = "" + ai.metaData.getInt(META_NAME_FLURRY_ANININ_CHANNEL);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public String getFlurryChannel() {
        return flurryChannel;
    }

    public String getCity() {
        if (TextUtils.isEmpty(city)) {
            // Falls back to "北京" when no city is stored; the value is then cached in the field.
            city = PrefUtils.getString(PREF_CITY, "北京");
        }
        return city;
    }

    public void setCity(String city) {
        PrefUtils.putString(PREF_CITY, city);
        this.city = city;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which the platform calls before onCreate.
        MultiDex.install(this);

    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Does nothing when logged out. When logged in, saving through setLoginUser rewrites the whole
     * stored user and also repeats the push alias update and the chat login on every call.
     */
    public void setShoppingCartCount(String shoppingCartCount) {
        if (isLogin()) {
            getLoginUser().setShoppingCartCount(shoppingCartCount);
            setLoginUser(getLoginUser());
        }
    }

    public String getShoppingCartCount() {
        // Logged out gives "0"; otherwise the stored count is shown as is below 100 and capped as
        // "99+" from 100 up, e.g. "7" gives "7" and "120" gives "99+". A non-numeric count throws
        // NumberFormatException.
        return isLogin() ? (Integer.parseInt(getLoginUser().getShoppingCartCount()) < 100 ? getLoginUser().getShoppingCartCount() : "99+") : "0";
    }

    public String addShoppingCartCount(int addNum) {
        Integer countNum = 0;
        if (isLogin()) {
            String count = getLoginUser().getShoppingCartCount();
            // E.g. stored "3" plus addNum 2 saves and returns "5"; a negative addNum lowers the
            // count with no floor at zero. When logged out, "0" is returned and nothing is stored.
            countNum = Integer.parseInt(count) + addNum;
            setShoppingCartCount(countNum.toString());
        }
        return countNum.toString();
    }


    public void setWallet(String wallet) {
        // Not persisted, unlike the other values kept by this class.
        this.wallet = wallet;
    }

    public String getWallet() {
        return wallet;
    }
}
