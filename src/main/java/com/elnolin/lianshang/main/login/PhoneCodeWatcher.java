package com.elnolin.lianshang.main.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.elnolin.lianshang.utils.REUtil;

/**
 * Watches a phone field for the screens that send an SMS code (register, forgotten password), as the login
 * screen does: the phone format enables the code label only while it is not counting down (not clickable).
 */
public class PhoneCodeWatcher implements TextWatcher {

    private final TextView getCodeLabel;

    public PhoneCodeWatcher(TextView getCodeLabel) {
        this.getCodeLabel = getCodeLabel;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (getCodeLabel.isClickable()) {
            getCodeLabel.setEnabled(REUtil.isFormatPhone(editable.toString()));
        }
    }
}
