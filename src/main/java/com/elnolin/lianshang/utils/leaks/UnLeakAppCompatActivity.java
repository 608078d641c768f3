/*
 * Base activity that calls IMMLeaks.fixFocusedViewLeak with the Application during onCreate, so
 * subclasses get that call just by extending it.
 */
package com.elnolin.lianshang.utils.leaks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * InputMethodManager内存修复
 * 只要继承这个Activity就可以
 */
public class UnLeakAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMMLeaks.fixFocusedViewLeak(getApplication());
    }

    @Override
    public void finish() {
        super.finish();
    }
}
