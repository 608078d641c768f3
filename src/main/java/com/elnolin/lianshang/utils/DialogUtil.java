package com.elnolin.lianshang.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具类
 */
public class DialogUtil {

    /**
     * Shows a spinning progress dialog with msg and returns it, so the caller can dismiss it when
     * the work is done. Touching outside does not close it; the back key does.
     */
    public static ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
