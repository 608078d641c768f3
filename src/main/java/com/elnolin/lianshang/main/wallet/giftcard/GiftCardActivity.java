/*
 * View half of the gift-card MVP pair. onCreate wires the code field and the back and submit
 * buttons. A submit click checks the trimmed code and hands it to the presenter with the stored
 * token. The presenter then calls back into showLoading, hideLoading and useGiftCardSuccess, and
 * the first two share the single dialog field.
 */
package com.elnolin.lianshang.main.wallet.giftcard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;

/**
 * Redeems a gift card: the code typed here goes to ecard/use. On success a toast is shown and the screen closes
 * with RESULT_OK; a refusal is toasted by the presenter and the screen stays.
 */
public class GiftCardActivity extends MvpAppCompatActivity<GiftCardPresenter> implements GiftCardContract.View, View.OnClickListener {

    private EditText mCodeEt;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);
        mCodeEt = (EditText) findViewById(R.id.gift_card_code_et);
        findViewById(R.id.gift_card_back_img).setOnClickListener(this);
        findViewById(R.id.gift_card_submit_btn).setOnClickListener(this);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_card_back_img:
                finish();
                break;
            case R.id.gift_card_submit_btn:
                // The code is trimmed so that one made only of spaces counts as empty below and
                // never reaches the presenter.
                String code = mCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    UIUtil.showShortToast("请输入礼品卡卡密");
                    return;
                }
                mPresenter.useGiftCard(UserHolder.getInstance().getToken(), code);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog still showing before the field is overwritten. Without this, a
        // second submit would leave the older dialog on screen with no reference left to close it.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        // dialog is null until the first showLoading. The field is not cleared after dismiss, so a
        // later hideLoading dismisses the same dialog again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void useGiftCardSuccess() {
        UIUtil.showShortToast("兑换成功");
        setResult(RESULT_OK);
        finish();
    }
}
