/*
 * Keeps the Disqus public key, private key and redirect URL in public static fields that other
 * code reads directly, as the login page does for its authorize URL. Builder gathers the values,
 * and build() copies them into those statics and records the new object for getInstance(), which
 * throws NullPointerException until build() has run once.
 */
package com.galleto.disqusmodule;

/**
 * Holds the Disqus keys and redirect URL, set up through {@link Builder}.
 */
public class DisqusProvider {

    public static String publicKey;

    public static String privateKey;

    public static String redirectUrl;

    private static DisqusProvider mDisqusProvider;

    private DisqusProvider(Builder builder) {
        // Each build() overwrites the instance and all three static values, so the latest builder
        // wins.
        mDisqusProvider = this;

        publicKey = builder.mPublicKey;
        privateKey = builder.mPrivateKey;
        redirectUrl = builder.mRedirectUrl;
    }

    public static DisqusProvider getInstance() {
        if (mDisqusProvider == null) {
            throw new NullPointerException("DisqusProvider must be initialized in your application.");
        }
        return mDisqusProvider;
    }

    public static class Builder {

        private String mPublicKey;

        private String mPrivateKey;

        private String mRedirectUrl;

        public Builder() {

        }

        public Builder setPublicKey(String publicKey) {
            mPublicKey = publicKey;
            return this;
        }

        public Builder setPrivateKey(String privateKey) {
            mPrivateKey = privateKey;
            return this;
        }

        public Builder setRedirectUrl(String redirectUrl) {
            mRedirectUrl = redirectUrl;
            return this;
        }

        public DisqusProvider build() {
            return new DisqusProvider(this);
        }
    }
}
