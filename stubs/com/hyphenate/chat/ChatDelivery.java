// Not part of the Hyphenate (EaseMob) chat SDK: the server side of the chat stand-in (see EMChatManager).
// The SDK gets messages from its chat server; here a test or a stand-in server delivers them to a user the way
// that server would: into the receiver's conversation with the sender, and to the message listeners when the
// receiver is the logged-in user, on the calling thread.
package com.hyphenate.chat;

/**
 * Delivers messages from another user (for example the shop's customer service) to a chat user.
 */
public final class ChatDelivery {

    private ChatDelivery() {
    }

    /**
     * A text message from user from to user to, not yet delivered (attributes may still be set on it).
     */
    public static EMMessage text(String from, String to, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom(from);
        message.setTo(to);
        message.setStatus(EMMessage.Status.SUCCESS);
        return message;
    }

    /**
     * A picture message from user from to user to, the picture at imageUrl; not yet delivered.
     */
    public static EMMessage image(String from, String to, String imageUrl) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        message.addBody(EMImageMessageBody.remote(imageUrl));
        message.setFrom(from);
        message.setTo(to);
        message.setStatus(EMMessage.Status.SUCCESS);
        return message;
    }

    /**
     * Delivers a message made by text or image to its receiver.
     */
    public static void deliver(EMMessage message) {
        EMClient.getInstance().chatManager().receive(message);
    }
}
