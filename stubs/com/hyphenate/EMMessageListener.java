// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.EMMessageListener (io.hyphenate:hyphenate-chat),
// which cannot run off a device. Of the SDK's callbacks, the one the stand-in makes: a message has arrived.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Listener of the chat manager's message events (EMChatManager.addMessageListener).
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
