package com.elnolin.lianshang.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import shopserver.ShopServer;

/**
 * Does the part of a device that Robolectric leaves to the test: launches the manifest's launcher activity,
 * starts the activities and services the app asks for, keeps the back stack (results to the screen that asked,
 * CLEAR_TOP and singleTask to the screen already there), and lets the main looper's clock run with real time.
 * Each screen reached is printed with its visible texts, and so is each toast. The app talks to the shop server
 * stand-in, started once and named by the app's setting api.server.
 */
public class AppHost {

    private static ShopServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private int toasts;
    private int serviceStarts;

    /** The shop server stand-in the app talks to, started on first use. */
    public static synchronized ShopServer server() {
        if (server == null) {
            server = new ShopServer();
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.server", server.baseUrl());
            System.setProperty("express.server", server.expressUrl());
        }
        return server;
    }

    /** The shop server stand-in with its data as seeded: what a test calls first, so that no test sees another's. */
    public static ShopServer freshServer() {
        server().reset();
        return server;
    }

    /** A test's start: the server as seeded, an app opened before (its guide seen), launched to its tab host. */
    public static AppHost startAtTabs() {
        freshServer();
        UserHolder.getInstance().setIsHaveOpen("1.0.0");
        AppHost host = new AppHost();
        if (!(host.launch() instanceof MainActivity)) {
            throw new AssertionError("the app did not reach its tab host: " + host.top());
        }
        return host;
    }

    public AppHost() {
        server();
    }

    /** Launches the launcher activity of the manifest and runs until the app is quiet. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo info = launchers.get(0).activityInfo;
        main.setComponent(new ComponentName(info.packageName, info.name));
        start(main, -1);
        // The launcher screen may wait a while (a splash) before it moves on by itself.
        Activity launcher = top();
        long end = System.currentTimeMillis() + 10_000;
        while (top() == launcher && !launcher.isDestroyed() && System.currentTimeMillis() < end) {
            runUntilQuiet();
        }
        return runUntilQuiet();
    }

    /** The intents the app sent to other apps' screens (no activity of its own answers them), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    /** The activity on top of the back stack. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Clicks the view with this id on the top screen, then runs until the app is quiet. */
    public Activity click(int viewId) {
        top().findViewById(viewId).performClick();
        return runUntilQuiet();
    }

    /** The view with this id in the dialogs still showing, the one shown last first, else on the top screen. */
    public View view(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).getWindow().getDecorView().findViewById(viewId) : null;
            if (view != null) {
                return view;
            }
        }
        return top().findViewById(viewId);
    }

    /** Clicks the view that view(viewId) finds, then runs until quiet. */
    public Activity clickInDialog(int viewId) {
        view(viewId).performClick();
        return runUntilQuiet();
    }

    /**
     * Types digits key by key on the pay password keypad (custom.keyboard.PasswordView) of the dialog shown last,
     * else of the top screen (e.g. PayDialog, SetPayPwdActivity), then runs until the app is quiet.
     */
    public Activity typePayPassword(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View keypad = dialog != null && dialog.isShowing() ? passwordView(dialog.getWindow().getDecorView()) : null;
        if (keypad == null) {
            keypad = passwordView(top().getWindow().getDecorView());
        }
        for (char digit : digits.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(digit)).performClick();
        }
        return runUntilQuiet();
    }

    private static View passwordView(View view) {
        if (view instanceof com.elnolin.lianshang.custom.keyboard.PasswordView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = passwordView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the row at this adapter position of the list with this id on the top screen (the XRecyclerView
     * stand-in counts its header row as 0), or the view with childId inside that row when childId is not 0.
     */
    public Activity clickRow(int listId, int position, int childId) {
        return clickRow(top().getWindow().getDecorView(), listId, position, childId);
    }

    /** As clickRow(listId, position, childId), for the list with this id inside that view (e.g. one page of a pager). */
    public Activity clickRow(View within, int listId, int position, int childId) {
        RecyclerView list = within.findViewById(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        return runUntilQuiet();
    }

    /** The rows that the items fill of the list with this id on the top screen (not its header rows or footer), laid out. */
    public List<View> rows(int listId) {
        return rows((RecyclerView) top().findViewById(listId));
    }

    /** The rows that the items fill of this list (not its header rows or footer), laid out. */
    public static List<View> rows(RecyclerView list) {
        layOutAll(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof com.elnolin.lianshang.main.frame.adapter.CommonRecyclerHolder) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Scrolls the list with this id on the top screen to its end and lets it rest there, as a fling does, then runs until quiet. */
    public Activity scrollToEnd(int listId) {
        return scrollToEnd((RecyclerView) top().findViewById(listId));
    }

    /** Scrolls this list to its end and lets it rest there, as a fling does, then runs until quiet. */
    public Activity scrollToEnd(RecyclerView list) {
        layOutAll(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOutAll(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        return runUntilQuiet();
    }

    /** Lays the list out tall enough for all its rows. */
    public static void layOutAll(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    /** The first view in this tree that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs in from the Mine tab, as a signed-out user does: the tab's user row opens the login screen. */
    public Activity signIn(String phone, String password) {
        click(R.id.main_tab_mine);
        click(R.id.rl_user_info);
        click(R.id.login_account_tv);
        type(R.id.et_phone, phone);
        type(R.id.et_pwd, password);
        return click(R.id.btn_login);
    }

    /** Types into the text field with this id on the top screen. */
    public void type(int viewId, String text) {
        ((TextView) top().findViewById(viewId)).setText(text);
    }

    /** The top screen opens another one, as the app's own screens do, then runs until the app is quiet. */
    public Activity open(Intent intent, int requestCode) {
        top().startActivityForResult(intent, requestCode);
        return runUntilQuiet();
    }

    /**
     * The WeChat app answers a pay request (errCode 0 paid, -1 failed, -2 cancelled): its PayResp goes to the app's
     * wxapi.WXPayEntryActivity through the WeChat SDK's own channel (MMessageActV2, from WeChat's package, started
     * from the top screen), as IWXAPI.handleIntent accepts it; then runs until the app is quiet.
     */
    public Activity weChatAnswers(int errCode) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.launchMode = 0;
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        android.content.Context weChat = new android.content.ContextWrapper(top()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        if (!com.tencent.mm.opensdk.channel.MMessageActV2.send(weChat, args)) {
            throw new IllegalStateException("WeChat SDK did not send the pay result");
        }
        return runUntilQuiet();
    }

    /** Rebuilds the top screen as a rotation does (its state saved and restored), then runs until the app is quiet. */
    public Activity rotate() {
        stack.get(stack.size() - 1).recreate();
        show(top());
        return runUntilQuiet();
    }

    /** Presses back on the top screen, then runs until the app is quiet. */
    public Activity back() {
        top().onBackPressed();
        return runUntilQuiet();
    }

    /**
     * Runs the main looper with real time, following the app's starts and finishes, until nothing has happened
     * for a while (the app waits for the user) or a minute has passed.
     */
    public Activity runUntilQuiet() {
        return runUntilQuiet(1_000);
    }

    private Activity runUntilQuiet(long quietMillis) {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60_000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (step() || requestsInFlight() > 0) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return top();
    }

    /** The app's HTTP requests under way (its one OkHttp client, once RetrofitUtil has made it). */
    private static int requestsInFlight() {
        try {
            Field field = Class.forName("com.elnolin.lianshang.utils.RetrofitUtil").getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            return client == null ? 0 : client.dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the top screen to a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The visible texts of a view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private boolean step() {
        boolean changed = false;
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[host] toast: " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        // Robolectric hands the started activities back newest first: start them in the order the app asked.
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult intent : started) {
            if (intent.intent.resolveActivity(app.getPackageManager()) == null) {
                // Another app's screen (the dialler, a browser): not started here, kept for outside().
                outside.add(intent.intent);
                System.out.println("[host] outside the app: " + intent.intent);
                changed = true;
                continue;
            }
            start(intent.intent, intent.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                finish(i);
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> cls =
                    (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceStarts);
            System.out.println("[host] service " + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.resolveActivity(app.getPackageManager()).getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean singleTask = app.getPackageManager().resolveActivity(intent, 0) != null
                && app.getPackageManager().resolveActivity(intent, 0).activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTask) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls) {
                    while (stack.size() - 1 > i) {
                        top().finish();
                        finish(stack.size() - 1);
                    }
                    stack.get(i).newIntent(intent);
                    show(top());
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        // A copy: Robolectric names the class in the intent it gets, and the result goes back by the intent as sent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, new Intent(intent));
        if (requestCode >= 0 && !stack.isEmpty()) {
            // Started for a result: the screen knows who asked (Activity.getCallingActivity), as on a device.
            shadowOf(controller.get()).setCallingActivity(top().getComponentName());
        }
        controller.setup();
        if (stack.size() > 0) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
        startIntents.add(intent);
        requestCodes.add(requestCode);
        show(controller.get());
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Intent intent = startIntents.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity finished = controller.get();
        boolean wasTop = index == stack.size();
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            controller.pause();
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            below.restart();
            if (!below.get().isFinishing()) {
                // A screen that finished itself on the result is not resumed (Android 9 and later).
                below.resume();
            }
            controller.stop().destroy();
            show(below.get());
        } else {
            controller.pause().stop().destroy();
        }
    }

    private void show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[host] screen " + activity.getClass().getSimpleName() + ": "
                + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[host] dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
