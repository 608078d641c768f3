package com.elnolin.lianshang.chat.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.chat.utils.EaseUserUtils;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.DataBindingMethod;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

/**
 * Rows of the conversation list: the other user's avatar and nickname (from the messages' attributes,
 * else the chat id), the last message, its date and the unread count.
 */
public class ConversationAdapter extends CommonRecyclerAdapter<EMConversation> {

    public ConversationAdapter(Context context, List<EMConversation> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_conversation;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, EMConversation item, int position) {
        EMMessage last = item.getLastMessage();
        holder.setTextView(R.id.conversation_name_tv, nickOf(item));
        holder.setTextView(R.id.conversation_msg_tv, last.getType() == EMMessage.Type.IMAGE
                ? "[图片]" : ((EMTextMessageBody) last.getBody()).getMessage());
        holder.setTextView(R.id.conversation_time_tv, DataBindingMethod.formatDate(last.getMsgTime()));

        TextView unreadTv = holder.get(R.id.conversation_unread_tv);
        int unread = item.getUnreadMsgCount();
        unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadTv.setText(String.valueOf(unread));

        SimpleDraweeView avatarImg = holder.get(R.id.conversation_avatar_img);
        String avatar = avatarOf(item);
        // The same avatar address as EaseUserUtils.setUserAvatar.
        avatarImg.setImageURI(TextUtils.isEmpty(avatar) ? null : "http://cdn.img-host.example" + avatar + "!avatar");
    }

    /**
     * The other user's nickname from the newest message that carries it, else the chat id.
     */
    public static String nickOf(EMConversation conversation) {
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            String nick = EaseUserUtils.getOtherNick(messages.get(i));
            if (!TextUtils.isEmpty(nick)) {
                return nick;
            }
        }
        return conversation.conversationId();
    }

    /**
     * The other user's avatar path from the newest message that carries it, else "".
     */
    public static String avatarOf(EMConversation conversation) {
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            String avatar = EaseUserUtils.getOtherIcon(messages.get(i));
            if (!TextUtils.isEmpty(avatar)) {
                return avatar;
            }
        }
        return "";
    }
}
