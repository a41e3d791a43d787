/*
 * Wraps a Volley JSON request so that both the success and the error callback pass on the type
 * code given at construction to an EMResponseListener, and gives every request the same retry
 * policy.
 */
package com.galleto.evolve.util.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galleto.evolve.interfaces.EMResponseListener;

import org.json.JSONObject;

public class NRNetworkRequest extends JsonObjectRequest {
	private int mType;
	
	public NRNetworkRequest(int method, String url, final int type, final EMResponseListener listener) {
		super(method, url, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				listener.onResponse(response, type);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onErrorResponse(error.getLocalizedMessage(), type);
			}
		});
		mType = type;
		
		// Each attempt waits 15 seconds, with up to 3 retries. A multiplier of 0 keeps the timeout
		// at 15 seconds, so failure comes after at most four attempts of about 60 seconds in all.
		setRetryPolicy(new DefaultRetryPolicy(
                15000,
                3,
                0.0F));	}
	
	public int getType() {
		return mType;
	}
	
	/**
	 * This changes only what getType returns; the callbacks keep reporting the type captured in
	 * the constructor.
	 */
	public void setType(int type) {
		mType = type;
	}
	
}
