/*
 * Picks one of two row layouts per message from its direction, then fills that row with the send
 * time and either the text body or the image. The image source comes from pictureOf, which is
 * public and static and needs only the message. Rows are recycled, so each bind sets the
 * visibility of both the text and the picture view.
 */
package com.elnolin.lianshang.chat.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.List;

/**
 * Rows of the chat screen: sent messages on the right, received ones on the left; a text or a picture.
 */
public class ChatMessageAdapter extends CommonRecyclerAdapter<EMMessage> {

    /**
     * View-type codes returned by getItemViewType and read back by onCreateViewLayoutID. Their
     * values only need to differ.
     */
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;

    public ChatMessageAdapter(Context context, List<EMMessage> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // Any direction other than SEND gets the received layout.
        return getItem(position).direct() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return viewType == TYPE_SENT ? R.layout.item_chat_sent : R.layout.item_chat_received;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, EMMessage item, int position) {
        // The pattern has no year, so messages from different years show the same kind of label.
        holder.setTextView(R.id.chat_time_tv, DateUtil.timestampToString(item.getMsgTime(), "MM-dd HH:mm"));
        TextView contentTv = holder.get(R.id.chat_content_tv);
        SimpleDraweeView pictureImg = holder.get(R.id.chat_picture_img);
        // Both branches set both visibilities, because a recycled row may still show the other
        // kind of content.
        if (item.getType() == EMMessage.Type.IMAGE) {
            contentTv.setVisibility(View.GONE);
            pictureImg.setVisibility(View.VISIBLE);
            String picture = pictureOf(item);
            // A value containing a scheme separator, such as an http address, is parsed as it
            // stands. Anything else is treated as a local file path.
            pictureImg.setImageURI(picture.contains("://") ? Uri.parse(picture) : Uri.fromFile(new File(picture)));
        } else {
            pictureImg.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            // Every message that is not an image is cast to a text body, so only text and image
            // messages fit this branch.
            contentTv.setText(((EMTextMessageBody) item.getBody()).getMessage());
        }
    }

    /**
     * The picture of an image message: its local file while that exists (a picture sent from here), else
     * its remote address.
     */
    public static String pictureOf(EMMessage message) {
        // The caller must pass an image message, or this cast throws.
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        String local = body.getLocalUrl();
        // A local path that names no existing file is skipped in favour of the remote address.
        if (local != null && new File(local).exists()) {
            return local;
        }
        // Returns "" instead of null, so callers such as onBindViewHolder can call contains()
        // without a null check.
        return body.getRemoteUrl() != null ? body.getRemoteUrl() : "";
    }
}
