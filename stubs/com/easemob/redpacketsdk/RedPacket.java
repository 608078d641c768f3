// Stand-in for the EaseMob red packet SDK's com.easemob.redpacketsdk.RedPacket (not served by any Maven registry).
package com.easemob.redpacketsdk;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Entry of the red packet SDK: holds the Volley queue that every red packet request goes through. Call
 * initContext (or setRequestQueue) before the first request.
 */
public class RedPacket {

    private static final RedPacket INSTANCE = new RedPacket();

    private RequestQueue requestQueue;

    public static RedPacket getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        // What Volley.newRequestQueue builds on API 9+, without its reference to the Apache HTTP client.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "redpacket-volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public void setRequestQueue(RequestQueue queue) {
        requestQueue = queue;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
