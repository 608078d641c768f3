/*
 * Lets the user type a payment number instead of scanning it. Confirm passes the text to
 * REUtil.isOfflinePayNumber. When it matches, the number goes to OfflinePayActivity as the
 * "qrCode" extra and this screen finishes; when it fails, a toast reports it invalid and the
 * screen stays open. The scanner link opens CaptureActivity and closes this screen, so leaving the
 * scanner does not come back here.
 */
package com.elnolin.lianshang.main.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.custom.zxing.activity.CaptureActivity;
import com.elnolin.lianshang.utils.REUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;

/**
 * 手动输入编号
 */
public class ManualInputActivity extends UnLeakAppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;//返回
    private EditText et_number;//编号输入框
    private Button btn_confirm;//确定
    private TextView tv_scanner;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_input);
        initView();

    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_number = findViewById(R.id.et_number);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        tv_scanner = findViewById(R.id.tv_scanner);
        tv_scanner.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The text is passed unchanged to the check, so surrounding spaces typed by the
                // user count against a match.
                String qrCode = et_number.getText().toString();
                if (REUtil.isOfflinePayNumber(qrCode)) {
                    Intent intent = new Intent(this, OfflinePayActivity.class);
                    // This key must match the one OfflinePayActivity reads in onCreate, or the
                    // payment screen looks up a null code.
                    intent.putExtra("qrCode", qrCode);
                    startActivity(intent);
                    // Finishing here removes manual input from the back stack, so back from the
                    // payment screen skips it.
                    finish();
                } else
                    UIUtil.showShortToast("无效的编号");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_scanner:
                startActivity(new Intent(this, CaptureActivity.class));
                onBackPressed();
                break;
        }
    }
}
