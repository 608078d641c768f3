package com.elnolin.lianshang.utils.leaks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.elnolin.lianshang.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * InputMethodManager内存修复: the InputMethodManager keeps the last focused view in mServedView.
 * When that view's activity is destroyed and no other view takes focus, the view, and with it
 * the whole activity, stays reachable. Each activity's focused view is watched; once it leaves
 * its window the manager is told to let go of it (or another view of a live window takes the
 * focus).
 */
public class IMMLeaks {

    private static final String TAG = LogUtil.makeLogTag(IMMLeaks.class);

    /**
     * Set on the first call. UnLeakAppCompatActivity calls this from every onCreate, and the
     * lifecycle callbacks must be registered only once.
     */
    private static boolean sRegistered;

    public static void fixFocusedViewLeak(Application application) {
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        // The fields below are hidden API reached by reflection; they are only used on Android
        // 6.0 and older.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }
        final InputMethodManager inputMethodManager =
                (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Field servedViewField;
        final Field hField;
        final Method finishInputLockedMethod;
        try {
            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);
            hField = InputMethodManager.class.getDeclaredField("mH");
            hField.setAccessible(true);
            finishInputLockedMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputLockedMethod.setAccessible(true);
        } catch (NoSuchFieldException | NoSuchMethodException e) {
            LogUtil.e(TAG, "InputMethodManager has no field or method this fix needs", e);
            return;
        }
        // Activities created from now on are watched. The activity whose onCreate makes the
        // first call has already passed onActivityCreated.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ReferenceCleaner cleaner = new ReferenceCleaner(inputMethodManager, hField,
                        servedViewField, finishInputLockedMethod);
                View rootView = activity.getWindow().getDecorView().getRootView();
                rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(cleaner);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Follows the focused view of one activity. When it is detached from its window, the check
     * waits until the main thread is idle, so that a view that takes the focus in the meantime
     * is seen first.
     */
    private static class ReferenceCleaner implements MessageQueue.IdleHandler,
            View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {

        private final InputMethodManager inputMethodManager;
        private final Field hField;
        private final Field servedViewField;
        private final Method finishInputLockedMethod;

        ReferenceCleaner(InputMethodManager inputMethodManager, Field hField, Field servedViewField,
                         Method finishInputLockedMethod) {
            this.inputMethodManager = inputMethodManager;
            this.hField = hField;
            this.servedViewField = servedViewField;
            this.finishInputLockedMethod = finishInputLockedMethod;
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (newFocus == null) {
                return;
            }
            if (oldFocus != null) {
                oldFocus.removeOnAttachStateChangeListener(this);
            }
            Looper.myQueue().removeIdleHandler(this);
            newFocus.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            Looper.myQueue().removeIdleHandler(this);
            Looper.myQueue().addIdleHandler(this);
        }

        @Override
        public boolean queueIdle() {
            clearInputMethodManagerLeak();
            // Run once; the next detach adds it again.
            return false;
        }

        private void clearInputMethodManagerLeak() {
            try {
                // The manager guards its state with its handler mH.
                Object lock = hField.get(inputMethodManager);
                synchronized (lock) {
                    View servedView = (View) servedViewField.get(inputMethodManager);
                    if (servedView == null) {
                        return;
                    }
                    if (servedView.getWindowVisibility() != View.GONE) {
                        // Still in a window: keep following it.
                        servedView.removeOnAttachStateChangeListener(this);
                        servedView.addOnAttachStateChangeListener(this);
                        return;
                    }
                    Activity activity = extractActivity(servedView.getContext());
                    if (activity == null || activity.getWindow() == null) {
                        finishInputLockedMethod.invoke(inputMethodManager);
                        return;
                    }
                    View decorView = activity.getWindow().peekDecorView();
                    if (decorView == null || decorView.getWindowVisibility() == View.GONE) {
                        finishInputLockedMethod.invoke(inputMethodManager);
                    } else {
                        // The window is still shown: moving the focus there replaces the served
                        // view.
                        decorView.requestFocusFromTouch();
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtil.e(TAG, "Could not clear the InputMethodManager's served view", e);
            }
        }

        private static Activity extractActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
