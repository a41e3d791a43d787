package com.galleto.evolve.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galleto.evolve.R;
import com.milavel.fragmentmanager.fragment.BaseFragment;

/**
 * The site's forums page in a WebView; links open inside it.
 */
public class ForumsFragment extends BaseFragment {

    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = (WebView) inflater.inflate(R.layout.fragment_forums, container, false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getResources().getString(R.string.site_url) + "/forums/");
        return mWebView;
    }

    /**
     * Goes back a page inside the forums when it can, and then tells the activity to stay.
     */
    public boolean shouldFinish() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        }
        return true;
    }
}
