/*
 * Callback that receives the whole password string once input is finished.
 */
package com.elnolin.lianshang.custom.keyboard;

public interface OnPasswordInputFinish {
    void inputFinish(String pwd);
}
