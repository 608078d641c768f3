/*
 * Runs the countdown on a verification-code button. Each tick disables the TextView and shows the
 * whole seconds left, while finishing or stop() restores the get-code text and re-enables it. The
 * view is held weakly, so every callback skips UI work once the view is collected or cleared by
 * recycle().
 */
package com.elnolin.lianshang.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.elnolin.lianshang.R;

import java.lang.ref.WeakReference;

/**
 * 倒计时工具类
 * 验证码不停的倒计时
 */
public class TimeCountUtil extends CountDownTimer {

    private final WeakReference<TextView> textView;//具体点击操作的是哪一个TextView

    public TimeCountUtil(long millisInFuture, long countDownInterval,TextView textView){
        super(millisInFuture,countDownInterval);
        this.textView = new WeakReference<>(textView);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView textView = this.textView.get();
        if (textView != null){
            textView.setClickable(false);//设置不可点击
            textView.setEnabled(false);//设置不可用
            // Integer division truncates, so 59,999 ms left shows "59s".
            String time = (millisUntilFinished / 1000) + "s";//设置倒计时的时间
            textView.setText(time);
        }
    }

    @Override
    public void onFinish() {
        TextView textView = this.textView.get();
        if (textView != null){
            textView.setText(R.string.get_verify_code);
            textView.setClickable(true);//重新获得点击
            textView.setEnabled(true);
        }
    }

    /**手动停止*/
    public void stop() {
        TextView textView = this.textView.get();
        if (textView != null){
            textView.setText(R.string.get_verify_code);
            textView.setClickable(true);//重新获得点击
            textView.setEnabled(true);
        }
        // cancel() doesn't call onFinish, so the restore above is what re-enables the view.
        super.cancel();
    }

    /**界面销毁时回收*/
    public void recycle() {
        // Clearing first makes any later callback find null and leave the view alone.
        textView.clear();
        super.cancel();
    }
}
