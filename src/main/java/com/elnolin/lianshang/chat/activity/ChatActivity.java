/*
 * Shows and sends one chat conversation. onCreate resolves the conversation or leaves early;
 * initView wires the views and the adapter. Every change (resume, send, send error, incoming
 * message) redraws by reloading the whole message list in loadMessages. The message listener is
 * added in onResume and removed in onPause, so messages that arrive while paused appear through
 * the reload on the next resume.
 */
package com.elnolin.lianshang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.chat.adapter.ChatMessageAdapter;
import com.elnolin.lianshang.chat.utils.Const;
import com.elnolin.lianshang.main.login.LoginActivity;
import com.elnolin.lianshang.utils.ReadGoUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: the conversation with one chat user (extra "userId", the chat id: the user's telephone), titled
 * with extra "userNickName" (else the id). Extras "realUserId" and "userAvatar" describe that user; they
 * go with every sent message as the receiver's attributes, the signed-in user's id, nickname and avatar
 * as the sender's (chat.utils.Const), so that the conversation list can name both sides. Text is sent
 * through the chat client; a tap on a picture opens it big. Needs a chat login: without one the login
 * screen opens instead.
 */
public class ChatActivity extends UnLeakAppCompatActivity implements View.OnClickListener, EMMessageListener {

    /**
     * The conversation id, which is also the recipient of each sent text.
     */
    private String userId;
    private String realUserId;
    private String userAvatar;
    private String userNickName;

    /**
     * Left null only when onCreate leaves early; onResume checks it before loadMessages uses the
     * adapter.
     */
    private EMConversation conversation;
    private RecyclerView mRecycleView;
    private ChatMessageAdapter mAdapter;
    private EditText mInputEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        userId = getIntent().getStringExtra("userId");
        realUserId = getIntent().getStringExtra("realUserId");
        userAvatar = getIntent().getStringExtra("userAvatar");
        userNickName = getIntent().getStringExtra("userNickName");

        // Without a conversation id there is nothing to open.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        // Null while no chat user is logged in (or its conversations are not loaded yet).
        conversation = EMClient.getInstance().chatManager()
                .getConversation(userId, EMConversation.EMConversationType.Chat, true);
        // Returning here skips initView, so mAdapter and the views stay unset.
        if (conversation == null) {
            UIUtil.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.chat_back_img).setOnClickListener(this);
        TextView titleTv = findViewById(R.id.chat_title_tv);
        titleTv.setText(TextUtils.isEmpty(userNickName) ? userId : userNickName);
        mInputEt = findViewById(R.id.chat_input_et);
        findViewById(R.id.chat_send_btn).setOnClickListener(this);

        mRecycleView = findViewById(R.id.chat_message_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Keeps a short list anchored at the bottom, next to the input, as chat lists usually are.
        layoutManager.setStackFromEnd(true);
        mRecycleView.setLayoutManager(layoutManager);
        // The adapter starts without a list; loadMessages supplies it.
        mAdapter = new ChatMessageAdapter(this, null);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only picture messages react to a tap; taps on text messages do nothing.
                if (mAdapter.getItem(position).getType() == EMMessage.Type.IMAGE) {
                    showPicture(position);
                }
            }
        });
        mRecycleView.setAdapter(mAdapter);
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (conversation != null) {
            // Pairs with the removal in onPause, so the client holds this activity only while it
            // is in the foreground. The reload picks up anything received while paused.
            EMClient.getInstance().chatManager().addMessageListener(this);
            loadMessages();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * Shows every message of the conversation, newest at the bottom, and marks them read.
     */
    private void loadMessages() {
        // Marking read first clears the conversation's unread count for whatever is shown.
        conversation.markAllMessagesAsRead();
        // The whole list is fetched and handed to the adapter on each call, with no incremental
        // insert.
        mAdapter.updateList(conversation.getAllMessages());
        if (mAdapter.getItemCount() > 0) {
            mRecycleView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Opens the conversation's pictures big, at the tapped one.
     */
    private void showPicture(int position) {
        ArrayList<String> pictures = new ArrayList<>();
        int index = 0;
        List<EMMessage> messages = mAdapter.getList();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getType() == EMMessage.Type.IMAGE) {
                // index becomes the number of pictures before the tapped one. For example, with
                // [text, image, text, image] and position 3, the viewer gets two pictures and
                // opens at index 1.
                if (i == position) {
                    index = pictures.size();
                }
                pictures.add(ChatMessageAdapter.pictureOf(messages.get(i)));
            }
        }
        ReadGoUtil.toPictureBigActivity(this, pictures, index);
    }

    private void sendText() {
        // Trimmed, so input made only of spaces counts as empty and is rejected.
        String text = mInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            UIUtil.showShortToast("请输入消息内容");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        User user = UserHolder.getInstance().getLoginUser();
        // With no logged-in user, the sender attributes are left off and only the receiver's are
        // set.
        if (user != null) {
            message.setAttribute(Const.EASE_FROM_USER_ID, orEmpty(user.getUserId()));
            // Falls back to the telephone when the nickname is empty.
            message.setAttribute(Const.EASE_FROM_USER_NICK,
                    orEmpty(TextUtils.isEmpty(user.getNickname()) ? user.getTelephone() : user.getNickname()));
            message.setAttribute(Const.EASE_FROM_USER_HEAD_IMG, orEmpty(user.getImageUrl()));
        }
        // orEmpty makes each attribute a string, empty when the extra was not passed.
        message.setAttribute(Const.EASE_TO_USER_ID, orEmpty(realUserId));
        message.setAttribute(Const.EASE_TO_USER_NICK, orEmpty(userNickName));
        message.setAttribute(Const.EASE_TO_USER_HEAD_IMG, orEmpty(userAvatar));
        // The status callback may arrive off the main thread, so UI work is posted with
        // runOnUiThread. The reload after an error redraws the list after the failed send.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIUtil.showShortToast("发送失败");
                        loadMessages();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The input is cleared and the list reloaded straight after handing the message to the
        // client. onSuccess does nothing, so no second reload follows a successful send.
        EMClient.getInstance().chatManager().sendMessage(message);
        mInputEt.setText("");
        loadMessages();
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the back image and the send button.
        switch (v.getId()) {
            case R.id.chat_back_img:
                finish();
                break;
            case R.id.chat_send_btn:
                sendText();
                break;
            default:
                break;
        }
    }

    /**
     * The chat client may call this on its own thread.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // Only messages of this conversation cause a reload. One reload covers the whole
            // batch, so the loop stops at the first match.
            if (userId.equals(message.conversationId())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadMessages();
                    }
                });
                return;
            }
        }
    }
}
