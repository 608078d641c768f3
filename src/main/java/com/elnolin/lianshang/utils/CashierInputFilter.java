package com.elnolin.lianshang.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入过滤器: only digits with at most one point and two decimals, up to MAX_VALUE. An edit
 * that would break this is refused and the text stays as it was. A lone "." is refused too,
 * because the amount is read with Double.valueOf.
 */
public class CashierInputFilter implements InputFilter {

    /**
     * The app's largest amount, the same bound as UIUtil.setRegion(..., 0.01, 50000) on the
     * other amount fields.
     */
    private static final double MAX_VALUE = 50000;

    private static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder()
                .append(dest, 0, dstart)
                .append(source, start, end)
                .append(dest, dend, dest.length())
                .toString();
        if (result.isEmpty()) {
            return null;
        }
        if (".".equals(result) || !AMOUNT.matcher(result).matches()
                || Double.parseDouble(result) > MAX_VALUE) {
            // Put back what the edit would replace, so a refused deletion deletes nothing.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
