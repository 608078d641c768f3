// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.chat.EMMessage (io.hyphenate:hyphenate-chat),
// which cannot run off a device. Only the members the project calls.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat message: its direction and its extension attributes.
 */
public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    Direct direct;
    final Map<String, String> attributes = new HashMap<>();

    public Direct direct() {
        return direct;
    }

    /**
     * The string attribute of that name, or defaultValue when the message has none.
     */
    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value != null ? value : defaultValue;
    }
}
