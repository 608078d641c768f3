// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.b.a.b: the request behind c (not
// served by any Maven registry).
package com.easemob.redpacketsdk.b.a;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * A request whose reply is a JSON array.
 */
public class b extends JsonArrayRequest {

    public b(int method, String url, JSONArray body, Response.Listener<JSONArray> listener,
             Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
