// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.chat.EMChatManager (io.hyphenate:hyphenate-chat),
// which cannot run off a device. Conversations are kept in memory per user, in place of the SDK's per-user
// database.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat manager: the conversations (conversation id to messages) of each user who logged in during this
 * process, and those of the current user once loaded.
 */
public class EMChatManager {

    private final EMClient client;
    private final Map<String, Map<String, List<EMMessage>>> userConversations = new HashMap<>();
    private Map<String, List<EMMessage>> conversations = Collections.emptyMap();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Loads the current user's conversations into memory, as the SDK does from its database after a login.
     */
    public synchronized void loadAllConversations() {
        String user = client.currentUser();
        Map<String, List<EMMessage>> stored = userConversations.get(user);
        if (stored == null) {
            stored = new HashMap<>();
            userConversations.put(user, stored);
        }
        conversations = stored;
    }

    synchronized void unload() {
        conversations = Collections.emptyMap();
    }
}
