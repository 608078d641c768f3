// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.EMMessageListener (io.hyphenate:hyphenate-chat),
// which cannot run off a device. The SDK's set of callbacks; the stand-in calls only onMessageReceived.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Listener of the chat manager's message events (EMChatManager.addMessageListener).
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
