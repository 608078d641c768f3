/*
 * Hub screen that shows the latest express, notification and bill message with its formatted date,
 * hosts the conversation list fragment, and opens a detail list for each message type. initView
 * must run before loadData, because loadData writes into the text views that initView looks up.
 * The summaries are read from UserHolder once in onCreate, so they show the state at the time the
 * screen is created.
 */
package com.elnolin.lianshang.main.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.chat.fragment.ConversationListFragment;
import com.elnolin.lianshang.utils.DataBindingMethod;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;

/**
 * Holds the three clickable rows and one date and content view pair per message type.
 */
public class MsgTypeActivity extends UnLeakAppCompatActivity implements View.OnClickListener {

    private ImageView backImg;

    private RelativeLayout mPostRl;
    private RelativeLayout mNotificationRl;
    private RelativeLayout mBackMoneyRl;

    private TextView mPostDateTv;
    private TextView mPostContentTv;
    private TextView mNotificationDateTv;
    private TextView mNotificationContentTv;
    private TextView mBackMoneyDateTv;
    private TextView mBackMoneyContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_type);
        initView();
        loadData();
        if (savedInstanceState == null) {
            ConversationListFragment fragment = new ConversationListFragment();
            // The conversation list is added into the R.id.fragment container when this activity
            // is first created; after recreation the restored fragment is kept.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).show(fragment).commit();
        }
    }

    /**
     * Each of the three summaries falls back to empty text when UserHolder has no last message of
     * that type, so a missing message leaves both its date and content blank.
     */
    private void loadData() {

        MessageBean postMessage = UserHolder.getInstance().getLastExpressMessage();
        MessageBean notificationMessage = UserHolder.getInstance().getLastNotificationMessage();
        MessageBean billMessage = UserHolder.getInstance().getLastBillMessage();

        if (postMessage != null) {
            // Date and content come from the same message, so the row always shows one message's
            // time and text together.
            mPostDateTv.setText(DataBindingMethod.formatDate(postMessage.getCreatedAt()));
            mPostContentTv.setText(postMessage.getMsg());
        } else {
            mPostDateTv.setText("");
            mPostContentTv.setText("");
        }

        if (notificationMessage !=null) {
            mNotificationDateTv.setText(DataBindingMethod.formatDate(notificationMessage.getCreatedAt()));
            mNotificationContentTv.setText(notificationMessage.getMsg());
        } else {
            mNotificationDateTv.setText("");
            mNotificationContentTv.setText("");
        }

        if (billMessage != null){
            mBackMoneyDateTv.setText(DataBindingMethod.formatDate(billMessage.getCreatedAt()));
            mBackMoneyContentTv.setText(billMessage.getMsg());
        } else {
            mBackMoneyDateTv.setText("");
            mBackMoneyContentTv.setText("");
        }

    }

    /**
     * Finds the back button, the three clickable rows that each open a message list, and the date
     * and content views that loadData fills.
     */
    private void initView() {

        backImg = (ImageView) findViewById(R.id.msg_type_back_img);
        backImg.setOnClickListener(this);

        mPostRl = (RelativeLayout) findViewById(R.id.msg_post_rl);
        mNotificationRl = (RelativeLayout) findViewById(R.id.msg_notification_rl);
        mBackMoneyRl = (RelativeLayout) findViewById(R.id.msg_back_money_rl);
        mPostRl.setOnClickListener(this);
        mNotificationRl.setOnClickListener(this);
        mBackMoneyRl.setOnClickListener(this);

        mPostDateTv = (TextView) findViewById(R.id.msg_post_date_tv);
        mPostContentTv = (TextView) findViewById(R.id.msg_post_content_tv);
        mNotificationDateTv = (TextView) findViewById(R.id.msg_notification_date_tv);
        mNotificationContentTv = (TextView) findViewById(R.id.msg_notification_content_tv);
        mBackMoneyDateTv = (TextView) findViewById(R.id.msg_back_money_date_tv);
        mBackMoneyContentTv = (TextView) findViewById(R.id.msg_back_money_content_tv);

    }

    /**
     * Routes the back button to finish and each row to its list screen: post row to
     * MsgPostActivity, notification row to MsgNotificationActivity, back-money row to
     * MsgBackMoneyActivity; other views are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_type_back_img:
                finish();
                break;
            case R.id.msg_post_rl:
                startActivity(new Intent(this,MsgPostActivity.class));
                break;
            case R.id.msg_notification_rl:
                startActivity(new Intent(this,MsgNotificationActivity.class));
                break;
            case R.id.msg_back_money_rl:
                startActivity(new Intent(this,MsgBackMoneyActivity.class));
                break;
            default:
                break;
        }
    }

}
