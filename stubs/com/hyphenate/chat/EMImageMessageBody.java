// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.chat.EMImageMessageBody (io.hyphenate:hyphenate-chat),
// which cannot run off a device. There is no file server: a sent image keeps its local file only.
package com.hyphenate.chat;

import java.io.File;

/**
 * The picture of an image message: the local file of a sent picture, the remote address of a received one.
 */
public class EMImageMessageBody extends EMMessageBody {

    private String localUrl;
    private String remoteUrl;

    public EMImageMessageBody(File imageFile) {
        localUrl = imageFile.getAbsolutePath();
    }

    private EMImageMessageBody() {
    }

    /**
     * The body of a received picture: only its remote address is known.
     */
    static EMImageMessageBody remote(String remoteUrl) {
        EMImageMessageBody body = new EMImageMessageBody();
        body.remoteUrl = remoteUrl;
        return body;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
