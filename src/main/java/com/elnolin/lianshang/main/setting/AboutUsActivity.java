/*
 * Shows the app version: it reads versionName for the app's own package from PackageManager and
 * formats it into the about_us_version string. The back button finishes the screen.
 */
package com.elnolin.lianshang.main.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends UnLeakAppCompatActivity {

    private static final String TAG = LogUtil.makeLogTag(AboutUsActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // getPackageInfo declares NameNotFoundException; if it is thrown, the error is logged and
        // the version text stays as the layout set it.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_version.setText(getString(R.string.about_us_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
