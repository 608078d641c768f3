/*
 * Shows a full-width dialog anchored to the bottom of the screen that holds a password entry view.
 * Once that view reports a finished password, the dialog passes the string to the InputComplete
 * callback given at construction and then closes itself. The callback is fixed in the constructor,
 * while the views and window layout are built only in onCreate, so they exist only once the dialog
 * is shown. Tapping the back text just dismisses, without calling the callback.
 */
package com.elnolin.lianshang.main.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.custom.keyboard.OnPasswordInputFinish;
import com.elnolin.lianshang.custom.keyboard.PasswordView;

public class PayDialog extends Dialog {

    private PasswordView mPwdView; // 密码输入框
    private TextView backTv; // 取消
    private final InputComplete inputComplete; // 监听

    private String pawPwd;

    public PayDialog(Context context, InputComplete inputComplete) {
        super(context, R.style.MyDialog);
        this.inputComplete = inputComplete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_dialog);
        initView();
    }

    private void initView() {
        mPwdView = (PasswordView) findViewById(R.id.pay_dialog_password_view);
        backTv = (TextView) findViewById(R.id.pay_dialog_back_tv);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                pawPwd = password;
                // The callback runs before dismiss, so the caller gets the password while the
                // dialog is still attached.
                inputComplete.inputComplete(password);
                dismiss();
            }
        });
        mPwdView.setForgot(true);
        mPwdView.setAlignParent();

        // The window attributes are set after setContentView: the dialog spans the screen width,
        // takes only its content height and sits at the bottom edge.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Receives the whole password string once for each finished entry; this dialog passes it on
     * without checking it.
     */
    public interface InputComplete {
        void inputComplete(String password);
    }

}
