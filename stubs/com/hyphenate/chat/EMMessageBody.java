// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.chat.EMMessageBody (io.hyphenate:hyphenate-chat),
// which cannot run off a device.
package com.hyphenate.chat;

/**
 * The content of a message: text or image.
 */
public abstract class EMMessageBody {
}
