package com.elnolin.lianshang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 界面工具类: toasts, sizes, price texts and input limits. Everything works on the application
 * context (UserHolder), so it can be called from presenters and adapters.
 */
public class UIUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Context getContext() {
        return UserHolder.getInstance();
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        showToast(getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * A toast may be asked for from a worker thread (ClipImageActivity writes its file on an io
     * thread), so it is always shown from the main thread.
     */
    private static void showToast(final String msg, final int duration) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, duration).show();
            }
        });
    }

    /**
     * Short toast with the app's own look (layout_custom_toast), in the middle of the screen, e.g.
     * "收藏成功".
     */
    public static void showCustomShortToast(final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_toast, null);
                TextView textView = (TextView) view.findViewById(R.id.custom_toast_tv);
                textView.setText(msg);
                Toast toast = new Toast(getContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * dp to px, rounded, e.g. 230dp on a density of 2 gives 460.
     */
    public static int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Decodes the picture at filePath, scaled down by a power of two while it still covers the
     * screen, so a large photo does not fill the memory. Returns null if the file cannot be
     * decoded.
     */
    public static Bitmap createImageThumbnail(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= dm.widthPixels
                && options.outHeight / (sampleSize * 2) >= dm.heightPixels) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * "￥" + price, the "￥" and the decimals (from the point on) in textSizeSp, the whole yuan in
     * the view's own size. E.g. ("98.00", 12) shows ￥98.00 with "￥" and ".00" at 12sp.
     */
    public static CharSequence getSpannablePriceText(String price, int textSizeSp) {
        String text = "￥" + price;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int point = text.indexOf('.');
        if (point != -1) {
            spannable.setSpan(new AbsoluteSizeSpan(textSizeSp, true), point, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Two decimals without a leading zero: 98.5 gives "98.50", 0.5 gives ".50" and 0 gives ".00"
     * (callers test for ".00").
     */
    public static String priceFormat(double price) {
        return new DecimalFormat("#.00").format(price);
    }

    /**
     * Keeps the amount typed into editText between min and max: a value above max is replaced by
     * max while typing; a value below min is replaced by min when the field loses focus (while
     * typing, "0.0" must still be allowed on the way to "0.05"). Text that is not a number yet,
     * such as ".", is left alone.
     */
    public static void setRegion(final EditText editText, final double min, final double max) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Double value = parse(s.toString());
                if (value != null && value > max) {
                    editText.setText(plain(max));
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Double value = parse(editText.getText().toString());
                    if (value != null && value < min) {
                        editText.setText(plain(min));
                    }
                }
            }
        });
    }

    private static Double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 50000.0 gives "50000", 0.01 gives "0.01".
     */
    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
