// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.chat.EMChatManager (io.hyphenate:hyphenate-chat),
// which cannot run off a device. Conversations are kept in memory per user, in place of the SDK's per-user
// database, and the chat server is this process: a sent message is stored at once in the sender's and the
// receiver's conversations, and a message delivered by ChatDelivery reaches the receiver the same way.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chat manager: the conversations (conversation id to conversation) of each user who logged in or was
 * written to during this process, and those of the current user once loaded; sending, and the message
 * listeners, which are told on the thread that delivered the message.
 */
public class EMChatManager {

    // Error code of the chat SDK (EMError.USER_NOT_LOGIN) for sending without a logged-in user.
    private static final int USER_NOT_LOGIN = 201;

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> userConversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private Map<String, EMConversation> conversations = Collections.emptyMap();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Loads the current user's conversations into memory, as the SDK does from its database after a login.
     */
    public synchronized void loadAllConversations() {
        conversations = conversationsOf(client.currentUser());
    }

    synchronized void unload() {
        conversations = Collections.emptyMap();
    }

    /**
     * The loaded conversations by conversation id (a copy).
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    public EMConversation getConversation(String username) {
        return getConversation(username, EMConversation.EMConversationType.Chat, false);
    }

    /**
     * The loaded conversation with username; a new empty one when createIfNotExists, else null when there
     * is none. Null as well while no user's conversations are loaded.
     */
    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null && createIfNotExists && client.currentUser() != null
                && conversations == userConversations.get(client.currentUser())) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /**
     * Sends a message of the current user: it joins the conversation with its receiver on both sides and
     * its status becomes SUCCESS; without a logged-in user it becomes FAIL. Its status callback is told
     * at once.
     */
    public void sendMessage(EMMessage message) {
        String from = client.currentUser();
        EMCallBack callback = message.getMessageStatusCallback();
        if (from == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        message.setFrom(from);
        synchronized (this) {
            conversationWith(from, message.getTo()).appendMessage(message);
            message.setStatus(EMMessage.Status.SUCCESS);
            if (!from.equals(message.getTo())) {
                conversationWith(message.getTo(), from).appendMessage(message.receivedCopy());
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stores a received message in its receiver's conversation with the sender and, when the receiver is
     * the current user, tells the listeners.
     */
    void receive(EMMessage message) {
        boolean forCurrentUser;
        synchronized (this) {
            conversationWith(message.getTo(), message.getFrom()).appendMessage(message);
            forCurrentUser = message.getTo().equals(client.currentUser());
        }
        if (forCurrentUser) {
            List<EMMessage> messages = new ArrayList<>();
            messages.add(message);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(messages);
            }
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> stored = userConversations.get(user);
        if (stored == null) {
            stored = new HashMap<>();
            userConversations.put(user, stored);
        }
        return stored;
    }

    private EMConversation conversationWith(String user, String other) {
        Map<String, EMConversation> stored = conversationsOf(user);
        EMConversation conversation = stored.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            stored.put(other, conversation);
        }
        return conversation;
    }
}
