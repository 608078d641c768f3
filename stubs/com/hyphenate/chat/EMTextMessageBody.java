// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.chat.EMTextMessageBody (io.hyphenate:hyphenate-chat),
// which cannot run off a device.
package com.hyphenate.chat;

/**
 * The text of a text message.
 */
public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
