/*
 * Shows the Disqus OAuth authorize page in a WebView and passes the authorization code to an
 * AuthManager when the page redirects to the configured redirect URL. The fragment never creates
 * that AuthManager, so its owner must set mAuthManager before the listener methods run or a
 * redirect arrives. DisqusProvider must be built first, because the client id and redirect URI are
 * read from its static fields.
 */
package com.galleto.disqusmodule.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galleto.disqusmodule.DisqusProvider;
import com.galleto.disqusmodule.R;
import com.galleto.disqusmodule.util.AuthManager;
import com.galleto.disqusmodule.util.UrlParam;

/**
 * Fragment to house login information for Disqus.
 */
public class LoginFragment extends Fragment {

    private static final String AUTHORIZE_URL =
            "https://disqus.com/api/oauth/2.0/authorize/";

    /**
     * Supplied by the owning screen; setAuthListener, removeAuthListener and the redirect handler
     * all dereference it.
     */
    public AuthManager mAuthManager;

    private WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        mWebView = (WebView) rootView.findViewById(R.id.login_webview);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean returnValue;
                // The redirect to the configured redirect URL carries the authorization code in
                // its "code" query parameter. It is passed to mAuthManager, and returning true
                // keeps the WebView from loading that page.
                if (url.startsWith(DisqusProvider.redirectUrl)) {
                    Uri uri = Uri.parse(url);
                    String code = uri.getQueryParameter("code");
                    mAuthManager.authSync(code);
                    returnValue = true;
                }
                else {
                    // Any other URL gets WebViewClient's default handling, so the WebView loads it
                    // itself.
                    returnValue = super.shouldOverrideUrlLoading(view, url);
                }
                return returnValue;
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Build the OAuth authorize URL.
        String url = new UrlParam.Builder(AUTHORIZE_URL)
                .addParam("client_id", DisqusProvider.publicKey)
                .addParam("scope", "read,write")
                .addParam("response_type", "code")
                .addParam("redirect_uri", DisqusProvider.redirectUrl)
                .build()
                .getEncodedUrl();
        // The authorize page is loaded each time the view is created, so a recreated fragment
        // starts the login flow again.
        mWebView.loadUrl(url);

        return rootView;
    }

    public void setAuthListener(AuthManager.AuthListener authListener) {
        mAuthManager.addAuthListener(authListener);
    }

    public void removeAuthListener(AuthManager.AuthListener authListener) {
        mAuthManager.removeAuthListener(authListener);
    }
}
