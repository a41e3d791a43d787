/*
 * Exchanges an OAuth 2.0 authorization code for an access token and parses the reply into an
 * AccessToken. The POST goes on the request queue set up in BaseRequest. This object is passed as
 * both listener arguments, so the reply or error reaches the ConnectionListener through
 * BaseRequest's onResponse and onErrorResponse.
 */
package com.galleto.disqusmodule.util.net;

import android.content.Context;

import com.android.volley.Request;
import com.galleto.disqusmodule.DisqusProvider;
import com.galleto.disqusmodule.model.AccessToken;

import java.util.HashMap;

public class AuthRequest extends BaseRequest<AccessToken> {

    public AuthRequest(Context context, ConnectionListener connectionListener) {
        super(context, connectionListener);

    }

    /**
     * authToken is the code taken from the redirect. It is sent with the app's client id and
     * secret, and the redirect_uri must match the one used when the code was issued.
     */
    public void getAccessToken(String authToken) {
        String url = "https://disqus.com/api/oauth/2.0/access_token/";

        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", DisqusProvider.publicKey);
        params.put("client_secret", DisqusProvider.privateKey);
        params.put("grant_type", "authorization_code");
        //This is the redirect URL that will be parsed.
        params.put("redirect_uri", DisqusProvider.redirectUrl);
        params.put("code", authToken);

        GsonRequest<AccessToken> request = new GsonRequest<>(Request.Method.POST,
                url, AccessToken.class, params, this, this);

        mRequestQueue.add(request);
    }

}
