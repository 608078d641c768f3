/*
 * Base for red-packet calls that return a JSON object, in GET, form POST and JSON-body POST
 * variants. A subclass sets an RPValueCallback and calls one of the b overloads. Each overload
 * builds its request through the matching a overload and adds it to the shared RedPacket queue.
 * Volley replies reach onResponse, then b(JSONObject), then the abstract parser a(JSONObject),
 * which delivers through a(T). Failures go through onErrorResponse to c, which notifies the
 * callback and may start a token refresh. The callback must be set before the reply arrives,
 * because every delivery is skipped while it is null.
 */
package com.easemob.redpacketsdk.b.a;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.presenter.impl.RPAuthTokenPresenter;
import com.easemob.redpacketsdk.presenter.impl.RPTokenPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import java.util.Map;

import org.json.JSONObject;

public abstract class g<T> implements
		Response.ErrorListener, Response.Listener<JSONObject> {

	private RPValueCallback<T> b_3;
	private Context a_4;

	public g(Context context) {
		this.a_4 = context;
	}

	/**
	 * json_str is passed as the request body. This object is both the success and the error
	 * listener, so replies come back here.
	 */
	protected JsonObjectRequest a(String uriString,
			String json_str) {
		JsonObjectRequest request = new h(this,
				Request.Method.POST, uriString, json_str, this, this);
		return request;
	}

	protected f a(String uriString) {
		f request = new f(
				Request.Method.GET, uriString, null, this, this);
		return request;
	}

	/**
	 * Uses the same request type f as the GET builder, but with POST and the params map in place
	 * of null.
	 */
	protected f a(String uriString,
			Map<String, String> params) {
		f request = new f(
				Request.Method.POST, uriString, params, this, this);
		return request;
	}

	public void a(RPValueCallback<T> callback) {
		this.b_3 = callback;
	}

	protected void a(T response) {
		if (b_3 != null) {
			b_3.onSuccess(response);
		}
	}

	protected void c(String errorCode,String errorInfo){

		if (b_3!=null){
			b_3.onError(errorCode,errorInfo);
			// Only the errorResponse code sent by onErrorResponse goes on to a token refresh. Any
			// other code ends after the callback.
			if (errorCode == null || errorCode.equals("") ||! errorCode.equals("errorResponse")) {
				return;
			}

			TokenData tokenData = new TokenData();
			// A non-empty stored IM token selects the IM-token refresh. Otherwise the stored auth
			// partner, sign and timestamp are sent, with autoRegister set to 1.
			if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getIMToken())) {
				tokenData.orgName = com.easemob.redpacketsdk.utils.a.a().a(a_4);
				tokenData.appName = com.easemob.redpacketsdk.utils.a.a().b(a_4);
				tokenData.imUserId = RPPreferenceManager.getInstance().getIMUserId();
				tokenData.appUserId = RPPreferenceManager.getInstance().getAppUserId();
				tokenData.imToken = RPPreferenceManager.getInstance().getIMToken();

				com.easemob.redpacketsdk.utils.b.a("RPToken", "TokenData Params :" + tokenData.toString());

				RPTokenPresenter tokenPresenter = new RPTokenPresenter(a_4, new i(this));
				// The stored retry flag allows one refresh and is cleared right after it starts.
				// Later failures start none until the flag is set again.
				if (RPPreferenceManager.getInstance().getRetry()) {
					tokenPresenter.initRPToken(tokenData);
					RPPreferenceManager.getInstance().setRetry(false);
				}
			} else {
				tokenData.authPartner = RPPreferenceManager.getInstance().getAuthPartner();
				tokenData.authSign = RPPreferenceManager.getInstance().getAuthSign();
				tokenData.authTimestamp = RPPreferenceManager.getInstance().getAuthTimestamp();
				tokenData.appUserId = RPPreferenceManager.getInstance().getAppUserId();
				tokenData.autoRegister = "1";

				com.easemob.redpacketsdk.utils.b.a("RPToken", "TokenData Params :" + tokenData.toString());

				RPAuthTokenPresenter presenter = new RPAuthTokenPresenter(a_4, new j(this));
				if (RPPreferenceManager.getInstance().getRetry()) {
					presenter.initAuthToken(tokenData);
					RPPreferenceManager.getInstance().setRetry(false);
				}
			}

		}
	}
	
	
	protected abstract void a(JSONObject response);

	/**
	 * 发出请求
	 * @param uriString
	 */
	public void b(String uriString) {
		RedPacket.getInstance().getRequestQueue().add(a(uriString));
	}
	
	/**
	 * post请求
	 * @param uriString
	 * @param json_str
	 */
	public void b(String uriString,String json_str){
		RedPacket.getInstance().getRequestQueue().add(a(uriString, json_str));
	}
	
	public void b(String uriString,Map<String,String> params){
		RedPacket.getInstance().getRequestQueue().add(a(uriString, params));
	}

	public void b(JSONObject jsonObject) {
		a(jsonObject);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// If the converted message is empty, this failure produces no callback and no refresh.
		String errorMsg = a.a(error, a_4);
		if(!TextUtils.isEmpty(errorMsg)){
			c("errorResponse", errorMsg);
		}
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		b(jsonObject);
	}

}
