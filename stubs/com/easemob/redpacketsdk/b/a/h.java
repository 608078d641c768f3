// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.b.a.h: the JSON-body POST behind g
// (not served by any Maven registry).
package com.easemob.redpacketsdk.b.a;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * A request that sends a JSON string as its body and whose reply is a JSON object; made by g.
 */
public class h extends JsonObjectRequest {

    private final String body;

    public h(g<?> owner, int method, String url, String body, Response.Listener<JSONObject> listener,
             Response.ErrorListener errorListener) {
        super(method, url, (JSONObject) null, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(Charset.forName("utf-8"));
    }
}
