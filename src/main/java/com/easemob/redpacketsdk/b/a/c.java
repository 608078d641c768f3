/*
 * Base for red-packet GET calls that return JSON arrays. A subclass sets an RPValueCallback, then
 * b(String) adds the request to the shared RedPacket queue. Volley passes the reply to onResponse,
 * then b(JSONArray), then the abstract parser a(JSONArray), which delivers its result through
 * a(T). Failures go from onErrorResponse to a(String, String), which notifies the callback and may
 * start a token refresh. The callback must be set before the reply arrives, because every delivery
 * is skipped while it is null.
 */
package com.easemob.redpacketsdk.b.a;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.presenter.impl.RPAuthTokenPresenter;
import com.easemob.redpacketsdk.presenter.impl.RPTokenPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONArray;

public abstract class c<T> implements
		Response.ErrorListener, Response.Listener<JSONArray> {

	/**
	 * Receives both success and error results. It stays null until a(RPValueCallback) is called.
	 */
	private RPValueCallback<T> b_3;
	private Context a_4;

	public c(Context context) {
		this.a_4 = context;
	}

	protected abstract void a(JSONArray response);

	/**
	 * This object is both the success and the error listener, so replies come back into onResponse
	 * and onErrorResponse.
	 */
	protected b a(String uriString) {
		b request = new b(Request.Method.GET, uriString,
				null, this, this);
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

	protected void a(String errorCode, String errorInfo) {

		if (b_3 != null) {
			b_3.onError(errorCode, errorInfo);
			// Only the errorResponse code sent by onErrorResponse goes on to a token refresh. Any
			// other code ends here, after the callback.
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

				RPTokenPresenter tokenPresenter = new RPTokenPresenter(a_4, new d(this));
				// The stored retry flag allows one refresh and is cleared right after it starts.
				// Later failures start no refresh until the flag is set again.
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

				RPAuthTokenPresenter presenter = new RPAuthTokenPresenter(a_4, new e(this));
				if (RPPreferenceManager.getInstance().getRetry()) {
					presenter.initAuthToken(tokenData);
					RPPreferenceManager.getInstance().setRetry(false);
				}
			}

		}
	}

	/**
	 * 发出请求
	 * 
	 * @param uriString
	 */
	public void b(String uriString) {
		RedPacket.getInstance().getRequestQueue().add(a(uriString));
	}

	public void b(JSONArray jsonArray) {
		a(jsonArray);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// If the converted message is empty, this failure produces no callback and no refresh.
		String errorMsg = a.a(error, a_4);
		if (!TextUtils.isEmpty(errorMsg)) {
			a("errorResponse", errorMsg);
		}
	}

	@Override
	public void onResponse(JSONArray response) {
		b(response);
	}
}
