package com.galleto.disqusmodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galleto.disqusmodule.model.AccessToken;
import com.galleto.disqusmodule.util.net.AuthRequest;
import com.galleto.disqusmodule.util.net.ConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Obtains the access token, stores it in the shared preferences
 * and notifies the registered listeners about the login result.
 *
 */
public class AuthManager implements ConnectionListener<AccessToken> {

    private static final String PREF_AUTH = "AuthManager.Preferences";
    private static final String PREF_TOKEN = ".access_token";
    private static final String PREF_EXPIRE = ".expires_in";
    private static final String PREF_REFRESH_TOKEN = ".refresh_token";
    private static final String PREF_SCOPE = ".scope";

    private Context mContext;
    private AuthRequest mAuthRequest;

    private List<AuthListener> mAuthListeners;

    /**
     * Each manager builds its own AuthRequest, which sends on the shared Volley request queue.
     */
    public AuthManager(Context context) {
        this.mContext = context;
        this.mAuthRequest = new AuthRequest(context, this);
    }

    /**
     * The list is created on the first add. Adding the same listener twice means it is notified
     * twice.
     */
    public void addAuthListener(AuthListener authListener) {
        if(mAuthListeners == null) {
            mAuthListeners = new ArrayList<>();
        }
        mAuthListeners.add(authListener);
    }

    /**
     * Removes one occurrence. Does nothing if no listener was ever added.
     */
    public void removeAuthListener(AuthListener authListener) {
        if(mAuthListeners != null) {
            mAuthListeners.remove(authListener);
        }
    }

    /**
     *
     * Exchanges the authorization code for an access token.
     *
     * @param code The auth token in url queries.
     */
    public void authSync(String code) {
        //Get the access token
        mAuthRequest.getAccessToken(code);
    }

    /**
     * The token is saved before notifying. apply() updates the in-memory preferences at once, so
     * getAccessToken called from onLogin sees the new value. Null listeners are skipped.
     */
    @Override
    public void connectionFinished(AccessToken response) {
        saveAccessToken(response);
        if(mAuthListeners != null) {
            for(AuthListener listener : new ArrayList<>(mAuthListeners)) {
                if(listener != null) {
                    listener.onLogin();
                }
            }
        }
    }

    /**
     * Nothing is stored on failure, so any token saved earlier is left in place.
     */
    @Override
    public void connectionError(String error) {
        if(mAuthListeners != null) {
            for(AuthListener listener : new ArrayList<>(mAuthListeners)) {
                if(listener != null) {
                    listener.onLoginFailed(error);
                }
            }
        }
    }

    /**
     *
     * The method to check to see if the user is signed in.
     *
     * @return true if authenticated.
     */
    public boolean isAuthenticated() {
        // Only the presence of a stored token is tested. The saved expiry is not read here.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "DisqusAccessToken", Context.MODE_PRIVATE);
        return sharedPreferences.getString(PREF_TOKEN, null) != null;
    }

    public String getAccessToken() {
        return mContext.getSharedPreferences(
                "DisqusAccessToken", Context.MODE_PRIVATE).getString(PREF_TOKEN, null);
    }

    /**
     * All values go in the "DisqusAccessToken" file read by getAccessToken. Example: with
     * expires_in 3600 at time T, the stored expiry is T + 3,600,000 - 60,000 = T + 3,540,000 ms.
     */
    private void saveAccessToken(AccessToken accessToken) {

        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                "DisqusAccessToken", Context.MODE_PRIVATE).edit();

        editor.putString(PREF_TOKEN, accessToken.getAccessToken());

        // Store the expiration time of the token in milliseconds, one minute early.
        editor.putLong(PREF_EXPIRE, System.currentTimeMillis() +
                (accessToken.getExpiresIn()*1000L) - (60*1000L));

        editor.putString(PREF_REFRESH_TOKEN, accessToken.getRefreshToken());
        editor.putString(PREF_SCOPE, accessToken.getScope());
        // apply() writes to disk in the background and does not report failure.
        editor.apply();

    }

    /**
     * Callbacks for the outcome of authSync.
     */
    public interface AuthListener {

        void onLogin();

        void onLoginFailed(String error);

        void onLogout();
    }
}
