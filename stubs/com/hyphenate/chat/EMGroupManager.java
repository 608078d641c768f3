// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.chat.EMGroupManager (io.hyphenate:hyphenate-chat),
// which cannot run off a device. Groups are kept in memory per user, in place of the SDK's per-user database.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Group manager: the ids of the groups of each user who logged in during this process, and those of the
 * current user once loaded.
 */
public class EMGroupManager {

    private final EMClient client;
    private final Map<String, Set<String>> userGroups = new HashMap<>();
    private Set<String> groups = Collections.emptySet();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /**
     * Loads the current user's groups into memory, as the SDK does from its database after a login.
     */
    public synchronized void loadAllGroups() {
        String user = client.currentUser();
        Set<String> stored = userGroups.get(user);
        if (stored == null) {
            stored = new HashSet<>();
            userGroups.put(user, stored);
        }
        groups = stored;
    }

    synchronized void unload() {
        groups = Collections.emptySet();
    }
}
