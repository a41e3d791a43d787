/*
 * Appends name=value pairs to a base URL, encoding each value as UTF-8 form data, and wraps the
 * finished string in an immutable UrlParam.
 */
package com.galleto.disqusmodule.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A URL with query parameters, each value URL-encoded.
 */
public class UrlParam {

    private final String mEncodedUrl;

    private UrlParam(String encodedUrl) {
        mEncodedUrl = encodedUrl;
    }

    public String getEncodedUrl() {
        return mEncodedUrl;
    }

    public static class Builder {
        private final StringBuilder mUrl;
        private boolean mHasParams;

        public Builder(String baseUrl) {
            mUrl = new StringBuilder(baseUrl);
            // A base that already holds a query gets '&' before its first added pair rather than a
            // second '?'. For example, base "a?x=1" plus ("y", "b c") gives "a?x=1&y=b+c".
            mHasParams = baseUrl.contains("?");
        }

        public Builder addParam(String name, String value) {
            mUrl.append(mHasParams ? '&' : '?').append(name).append('=');
            try {
                // Only the value is encoded; the name is appended as given. Java always supports
                // UTF-8, so the catch below is not expected to run.
                mUrl.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            mHasParams = true;
            return this;
        }

        public UrlParam build() {
            return new UrlParam(mUrl.toString());
        }
    }
}
