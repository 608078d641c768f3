/*
 * refresh() rebuilds the list from the chat client's conversations. It drops those without a last
 * message, sorts the rest by the time of their last message, hands them to the adapter and toggles
 * the empty text. The message listener is registered only between onResume and onPause. Messages
 * that arrive while paused are picked up by the refresh in onResume. Arrivals on another thread
 * are moved to the UI thread before refresh touches any views.
 */
package com.elnolin.lianshang.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.chat.adapter.ConversationAdapter;
import com.elnolin.lianshang.utils.ReadGoUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表: the logged-in chat user's conversations that hold messages, newest first. It reloads when
 * shown and when a message arrives; a tap opens the chat with that user.
 */
public class ConversationListFragment extends Fragment implements EMMessageListener {

    /**
     * Both are set in onCreateView and read by refresh(), which onResume calls only after the view
     * exists.
     */
    private ConversationAdapter mAdapter;
    private TextView mEmptyTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        mEmptyTv = view.findViewById(R.id.conversation_empty_tv);
        RecyclerView recyclerView = view.findViewById(R.id.conversation_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts without a list. The refresh() in onResume supplies the first one.
        mAdapter = new ConversationAdapter(getContext(), null);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The nickname and avatar are worked out at tap time with the same helpers the row
                // uses, so the chat screen gets what the row showed.
                EMConversation conversation = mAdapter.getItem(position);
                ReadGoUtil.toChatActivity(getActivity(), conversation.conversationId(),
                        ConversationAdapter.avatarOf(conversation), ConversationAdapter.nickOf(conversation));
            }
        });
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registration is paired with the removal in onPause, so no callbacks arrive while
        // the fragment is paused. The refresh that follows catches messages that came in
        // meanwhile.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    private void refresh() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // A conversation without messages has a null last message, which both the comparator
            // and the row binding would dereference.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long aTime = a.getLastMessage().getMsgTime();
                long bTime = b.getLastMessage().getMsgTime();
                // This sorts in descending order. For a at 100 and b at 200 it returns 1, so a is
                // placed after b and the newer conversation comes first.
                return aTime < bTime ? 1 : (aTime == bTime ? 0 : -1);
            }
        });
        mAdapter.updateList(conversations);
        // The empty text shows only when no conversation with messages is left after filtering.
        mEmptyTv.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The chat client may call this on its own thread.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Once the fragment is detached getActivity() is null, and the update is dropped. The next
        // onResume rebuilds the list anyway.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The fragment may be removed between posting and running, so refresh runs
                    // only while it is still added.
                    if (isAdded()) {
                        refresh();
                    }
                }
            });
        }
    }
}
