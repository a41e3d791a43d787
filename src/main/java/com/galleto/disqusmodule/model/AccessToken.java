/*
 * Gson fills these fields from the JSON keys named in each SerializedName, and there are no
 * setters, so their values come only from parsing.
 */
package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of the OAuth access_token exchange. expires_in is in seconds.
 */
public class AccessToken {

    @SerializedName("access_token")
    private String mAccessToken;

    /**
     * A reply without expires_in leaves this at 0, because Gson sets only the fields present in
     * the JSON.
     */
    @SerializedName("expires_in")
    private long mExpiresIn;

    @SerializedName("refresh_token")
    private String mRefreshToken;

    @SerializedName("scope")
    private String mScope;

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getExpiresIn() {
        return mExpiresIn;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getScope() {
        return mScope;
    }
}
