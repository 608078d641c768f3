/*
 * Screen where a logged-in user types and sends feedback. A text watcher keeps a counter view
 * showing the current length of the input. Pressing submit trims the text and, if anything is
 * left, passes the session token, the text and the account telephone from UserHolder to
 * SettingPresenter. The presenter drives the loading dialog through showLoading and hideLoading
 * and, on success, calls feedBack, which toasts the server message and closes the screen.
 */
package com.elnolin.lianshang.main.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

public class FeedBackActivity extends MvpAppCompatActivity<SettingPresenter> implements SettingContract.View, View.OnClickListener {


    private static final String TAG = LogUtil.makeLogTag(FeedBackActivity.class);

    private EditText mContentEt;

    private TextView mLetterTv;

    /**
     * Progress dialog from the latest showLoading; hideLoading dismisses it but keeps the
     * reference.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Views must be looked up after setContentView, or findViewById would find nothing.
        initView();
    }

    private void initView() {
        ImageView backImg = (ImageView) findViewById(R.id.feedback_back_img);
        mContentEt = (EditText) findViewById(R.id.feedback_content_et);
        mLetterTv = (TextView) findViewById(R.id.feedback_letter_tv);
        TextView mSubmitTv = (TextView) findViewById(R.id.feedback_submit_tv);

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both counts are zero only when nothing was replaced; any insert or delete
                // updates the counter, e.g. deleting one character of "abc" sets it to "2".
                if(count != 0 || before != 0){
                    mLetterTv.setText("" + s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSubmitTv.setOnClickListener(this);

        backImg.setOnClickListener(this);
    }


    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog still showing first, so repeated calls never leave two dialogs
        // stacked.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null)
            dialog.dismiss();
    }
    @Override
    public void feedBack(BaseBean response) {
        UIUtil.showShortToast(response.getMsg());
        // Closes the screen only after a successful send; failures leave the typed text in place.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_back_img:
                finish();
                break;
            case R.id.feedback_submit_tv:
                // Trimming means input of only spaces counts as empty and is rejected with a
                // toast.
                String content = mContentEt.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    ((SettingPresenter) mPresenter).feedBack(UserHolder.getInstance().getToken(), content, UserHolder.getInstance().getLoginUser().getTelephone());
                } else {
                    UIUtil.showLongToast("请输入您的反馈内容");
                }
                break;
            default:
                break;
        }
    }


}
