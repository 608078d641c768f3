/*
 * Withdrawal screen: it reads a WalletEntity and a type (1 or 2) from the launching intent, then
 * shows the matching balance and the user's Alipay binding. The user enters an amount. Submit
 * checks that amount, then either asks the user to set a pay password or opens PayDialog. The
 * password comes back through inputComplete, which passes the token, amount, type and password to
 * the presenter. On success the screen returns RESULT_OK with a "toCash" extra and closes.
 */
package com.elnolin.lianshang.main.wallet.charge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.bean.WalletEntity;
import com.elnolin.lianshang.databinding.ActivityChargeToCashBinding;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.pay.AliBindActivity;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.wallet.PayDialog;
import com.elnolin.lianshang.utils.CashierInputFilter;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;

/**
 * 功能：    提现界面
 */
public class ChargeToCashActivity extends MvpAppCompatActivity<ChargePresenter> implements ChargeContract.View,
        View.OnClickListener, PayDialog.InputComplete {
    private ActivityChargeToCashBinding binding;
    private TextView mTitleTv;
    private TextView mAliBindTv;
    private TextView mAllMoneyTv;
    private TextView mAllToCashTv;
    private EditText mAmountEt;
    private Button mSubmitBtn;
    /**
     * Type 1 selects the wallet balance and type 2 the ecard balance. Any other value, including
     * the default 0, leaves the title and balance unset and is sent as type 2 on withdrawal.
     */
    private int type;
    private User user;
    /**
     * The key says amount, but it carries the whole Serializable WalletEntity, which initInfo, the
     * click handler and the binding all read.
     */
    public static final String EXTRA_CHARGE_ENTITY = "extra_charge_amount";
    public static final String EXTRA_TOCASH_TYPE = "extra_tocash_type";
    private WalletEntity mEntity;
    public static final int RESULT_CODE = 2015;
    private ProgressDialog dialog;
    private TextView backTv;
    boolean isBindAli = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_to_cash);
        user = UserHolder.getInstance().getLoginUser();
        // mEntity must be present, because initInfo and the "all" button read it without a null
        // check.
        mEntity = (WalletEntity) getIntent().getSerializableExtra(EXTRA_CHARGE_ENTITY);
        type = getIntent().getIntExtra(EXTRA_TOCASH_TYPE, 0);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is reloaded on each resume, so an Alipay account bound in AliBindActivity shows
        // when the user comes back.
        user = UserHolder.getInstance().getLoginUser();
        initInfo();
    }

    private void initView() {
        binding = DataBindingUtil.bind(findViewById(R.id.activity_charge_to_cash));
        mAliBindTv = binding.chargeToCashAliBindTv;
        mAliBindTv.setOnClickListener(this);
        mTitleTv = binding.toCashTitleTv;
        mAllMoneyTv = binding.chargeToCashChargeTv;
        mAllToCashTv = binding.chargeToCashAllTv;
        mAllToCashTv.setOnClickListener(this);
        mAmountEt = binding.chargeToCashAmountEt;
        InputFilter[] filters = { new CashierInputFilter() };
        mAmountEt.setFilters(filters);
        mSubmitBtn = binding.chargeToCashSubmitBtn;
        mSubmitBtn.setOnClickListener(this);
        // initInfo runs here, once the title, balance and Alipay views above are bound, and again
        // in every onResume.
        initInfo();
        backTv = binding.chargeToCashBackTv;
        backTv.setOnClickListener(this);
        binding.setWallet(mEntity);
    }

    private void initInfo() {
        if (1 == type) {
            mTitleTv.setText("余额提现");
            mAllMoneyTv.setText(mEntity.getWallet());
        } else if (2 == type) {
            mTitleTv.setText("打赏提现");
            mAllMoneyTv.setText(mEntity.getEcard());
        }
        // An Alipay binding means a non-empty account. The flag is also copied onto mEntity, which
        // the layout reads through setWallet.
        if (!TextUtils.isEmpty(user.getAlipayAccount())) {
            isBindAli = true;
            mEntity.setAliBind(true);
            mAliBindTv.setText(user.getAlipayAccount());
        } else {
            isBindAli = false;
            mEntity.setAliBind(false);
            mAliBindTv.setText("去绑定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.charge_to_cash_ali_bind_tv:
            startActivity(new Intent(this, AliBindActivity.class));
            break;
        case R.id.charge_to_cash_all_tv:
            // "All" fills the field with the chosen balance, capped at 50000. A wallet of
            // "72000.5" gives "50000", and "320.00" is copied as is. Double.valueOf throws
            // NumberFormatException if the balance string is not numeric.
            if ((type == 1 && Double.valueOf(mEntity.getWallet()) > 50000)
                    || (type == 2 && Double.valueOf(mEntity.getEcard()) > 50000)) {
                mAmountEt.setText("50000");
            } else if (type == 1) {
                mAmountEt.setText(mEntity.getWallet());
            } else if (type == 2) {
                mAmountEt.setText(mEntity.getEcard());
            }
            // The cursor moves to the end of the filled text, so further typing appends to it.
            Editable etext = mAmountEt.getText();
            Selection.setSelection(etext, etext.length());
            mAmountEt.requestFocus();
            break;
        case R.id.charge_to_cash_back_tv:
            finish();
            break;
        case R.id.charge_to_cash_submit_btn:
            final String amount = mAmountEt.getText().toString().trim();
            // An empty amount or one below 1 is ignored without a message; for example "0.5" just
            // returns.
            if (TextUtils.isEmpty(amount) || Double.valueOf(amount) < 1) {
                return;
            }
            // A getIsPayPassword value of 2 is taken to mean no pay password is set. The dialog's
            // confirm opens the set-password screen with extra_pwd_status 1.
            if (UserHolder.getInstance().getLoginUser().getIsPayPassword() == 2) {
                final CommonTipDialog tipDialog = new CommonTipDialog(this, "温馨提示",
                        "您还未设置支付密码是否去设置");
                tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        Intent intent = new Intent(ChargeToCashActivity.this, SetPayPwdRexPhoneActivity.class);
                        intent.putExtra("extra_pwd_status", 1);
                        startActivity(intent);
                    }
                });
                tipDialog.show();
            } else {
                // PayDialog gets this activity as its InputComplete callback, so the password
                // entry ends in inputComplete below.
                final PayDialog payDialog = new PayDialog(this, ChargeToCashActivity.this);
                payDialog.show();
            }

            break;
        default:
            break;
        }
    }

    @Override
    public void showLoading() {
        // Any earlier progress dialog is dismissed first, so repeated calls never stack dialogs.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(ChargeToCashActivity.this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void chargeRaise(ModelHttpBean<String> response) {

    }

    @Override
    public void chargeRaiseFail() {

    }

    @Override
    public void chargeToCash(BaseBean response) {
        // The server message is shown before the result goes back to the caller and the screen
        // closes.
        UIUtil.showLongToast(response.getMsg());
        Intent intent = new Intent();
        intent.putExtra("toCash", "success");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void chargeToCashFail() {

    }

    @Override
    public void inputComplete(String pwd) {
        String amount = mAmountEt.getText().toString().trim();
        // Type 1 is sent as 1, and any other type as 2, which matches the else branch in
        // initInfo's handling.
        if (1 == type) {
            mPresenter.chargeToCash(user.getToken(), amount, 1, pwd);
        } else {
            mPresenter.chargeToCash(user.getToken(), amount, 2, pwd);
        }
    }
}
