/*
 * Checks the payment account details the user types and then binds or unbinds the account. If the
 * cached login user already has an account, initView asks the presenter for the stored account and
 * name, and getAliInfo keeps them for matching and shows masked hints; a matching submit then
 * sends a bind request with null name, account and password. Otherwise submit either offers to set
 * a pay password first or opens PayDialog, whose inputComplete callback sends the bind request
 * with the typed values and password. bindSuccess updates the cached user and closes every
 * activity registered with AppManager.
 */
package com.elnolin.lianshang.main.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.AliInfoEntity;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.custom.ClearEditText;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.wallet.PayDialog;
import com.elnolin.lianshang.utils.AppManager;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.UIUtil;

/**
 * 支付宝校验
 */

public class CheckAliActivity extends MvpAppCompatActivity<PayPresenter> implements View.OnClickListener,PayContract.View,PayDialog.InputComplete{
    private Button mSubmitBtn;
    private ImageView backImg;

    private ClearEditText mAccountEt;
    private ClearEditText mNameEt;

    private String realName;
    private String account;

    /**
     * Set to false once the account field has held text, and nothing here sets it back. The name
     * watcher reads it to decide whether the submit button is enabled.
     */
    private boolean isEmpty=true;
    private User user;
    private boolean isBind=false;
    /**
     * Stored account and real name from getAliInfo. They stay null until that response arrives, so
     * an unbind submit made before then fails the match.
     */
    private String checkAccount;
    private String checkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_ali);
        AppManager.getInstance().addActivity(this);
        user= UserHolder.getInstance().getLoginUser();
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        // Computed here from the cached user. It decides both the button text and whether the
        // stored details are fetched for the unbind check.
        isBind= !TextUtils.isEmpty(user.getAlipayAccount());
        backImg= (ImageView) findViewById(R.id.ali_check_back_img);
        backImg.setOnClickListener(this);
        mAccountEt= (ClearEditText) findViewById(R.id.ali_check_account_et);
        mNameEt= (ClearEditText) findViewById(R.id.ali_check_name_et);
        mSubmitBtn= (Button) findViewById(R.id.ali_check_unbind_btn);
        mSubmitBtn.setOnClickListener(this);
        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                if(!TextUtils.isEmpty(str)){
                    isEmpty=false;
                }
            }
        });
        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               String str=s.toString();
               // The button is enabled only when the account flag is cleared and the name is
               // non-empty. The account watcher never touches the button, so the name must change
               // after the account is typed for the button to turn on.
               if(!isEmpty && !TextUtils.isEmpty(str)){
                   mSubmitBtn.setEnabled(true);
               }else{
                   mSubmitBtn.setEnabled(false);
               }
            }
        });
        if(isBind){  //已绑定
            mSubmitBtn.setText("解绑");
            mPresenter.getAliInfo(UserHolder.getInstance().getToken());
        }else{  //未绑定
            mSubmitBtn.setText("立即绑定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ali_check_back_img:
                finish();
                break;
            case R.id.ali_check_unbind_btn:
                realName=mNameEt.getText().toString().trim();
                account=mAccountEt.getText().toString().trim();
                if(TextUtils.isEmpty(account)){
                    UIUtil.showLongToast("请输入支付宝账号！");
                }else if(TextUtils.isEmpty(realName)){
                    UIUtil.showLongToast("请输入真实姓名！");
                }else{
                    // Unbinding needs an exact, case-sensitive match with both stored values
                    // before any request is sent.
                    if(isBind){ //若是解绑,检验
                        if(!account.equals(checkAccount)){
                            UIUtil.showLongToast("请输入正确的支付宝账号");
                        }else if(!realName.equals(checkName)){
                            UIUtil.showLongToast("请输入正确的真实姓名");
                        }else{
                            mPresenter.bindAliPay(user.getToken(),null,null,null);
                        }
                    }else{ //绑定--检查是否有支付密码
                        // With flag value 2, the dialog's confirm opens the pay-password setup
                        // screen with status extra 1, and this click sends no bind request.
                        if(UserHolder.getInstance().getLoginUser().getIsPayPassword()==2){ //无支付密码
                            CommonTipDialog tipDialog=new CommonTipDialog(this, "温馨提示", "您还未设置支付密码是否去设置");
                            tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                                @Override
                                public void onCancelClick() {
                                    tipDialog.dismiss();
                                }
                            });
                            tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                                @Override
                                public void onSubmitClick() {
                                    Intent intent = new Intent(CheckAliActivity.this, SetPayPwdRexPhoneActivity.class);
                                    intent.putExtra("extra_pwd_status", 1);
                                    startActivity(intent);
                                }
                            });
                            tipDialog.show();
                        }else{ //已设置--输入支付密码
                            // PayDialog reports the entered password through inputComplete on this
                            // activity, and that callback sends the bind request.
                            final PayDialog payDialog=new PayDialog(this,this);
                            payDialog.show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void bindSuccess(BaseBean baseBean) {
      final CommonTipDialog dialog=new CommonTipDialog(this,"温馨提示",baseBean.getMsg());
        dialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // isBind still holds the state from when the screen started. An unbind therefore
                // clears the cached account and a bind stores the typed one. finishAllActivity
                // then closes every registered screen, including this one and AliBindActivity.
                if(isBind){
                    UserHolder.getInstance().getLoginUser().setAlipayAccount(null);
                }else{
                    UserHolder.getInstance().getLoginUser().setAlipayAccount(account);
                }
                AppManager.getInstance().finishAllActivity();
            }
        });
        dialog.show();
        dialog.setOneButton();
        dialog.setSubmitText("确定");
    }

    @Override
    public void getAliInfo(AliInfoEntity response) {
        checkName=response.getAlipayRealName();
        checkAccount=response.getAlipayAccount();
        // The hint masks the middle of the first 11-digit run. For "12345678901" the regex keeps
        // the groups "123" and "8901" and gives "123****8901". An account with no such run is
        // shown unmasked.
        mAccountEt.setHint(response.getAlipayAccount().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
        // substring(1) drops the first character and an asterisk replaces it, so "ABC" becomes
        // "*BC".
        String str=response.getAlipayRealName().substring(1,response.getAlipayRealName().length());
        mNameEt.setHint("*"+str);
    }

    @Override
    public void inputComplete(String pwd) {  //最终绑定支付宝接口
        mPresenter.bindAliPay(user.getToken(),realName,account,pwd);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
