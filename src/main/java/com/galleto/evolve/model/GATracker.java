package com.galleto.evolve.model;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Manages Google Analytics
 */

public class GATracker {

    //GATracker built with builder pattern
    //Singleton holding a single Tracker
    private static GATracker mGATracker;

    private String mTrackingId;
    private Context mContext;

    private GoogleAnalytics mGoogleAnalytics;
    private Tracker mTracker;

    /**
     * Only Builder.build() reaches this, after checking the id and context. Each build replaces
     * the instance that getInstance returns.
     */
    private GATracker(Builder builder){
        mTrackingId = builder.getTrackingId();
        mContext = builder.getContext();

        //Set up Google analytics
        mGoogleAnalytics = GoogleAnalytics.getInstance(mContext);
        // The dispatch period is in seconds, so 1800 sends queued hits every 30 minutes.
        mGoogleAnalytics.setLocalDispatchPeriod(1800);
        mTracker = mGoogleAnalytics.newTracker(mTrackingId);
        mTracker.enableExceptionReporting(false);
        mTracker.enableAdvertisingIdCollection(true);

        mGATracker = this;
    }

    /**
     * Get GATracker instance
     * @return GATracker
     */
    public static GATracker getInstance() {
        // Build a tracker through Builder before the first call, for example at application start,
        // or this throws.
        if (mGATracker == null) {
            throw new NullPointerException("GATracker must be initialized in your application.");
        }
        return mGATracker;
    }

    /**
     * Track current screen by giving it a name
     * @param screenName name of current screen
     */
    public void trackScreen(String screenName) {
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     *   Track an event
     *   action is the specific event, label is used to give a breakdown of some sort
     *   @param action google analytic action
     *   @param label google analytic label
     */
    public void trackEvent(String action, String label) {
        // Every event gets the fixed category "Android App". Only the action and label vary.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Android App")  // required
                .setAction(action)           // required
                .setLabel(label)
                .build());
    }

    /**
     *  Track an event where the third parameter is numeric. Shows up as average on GA
     * @param action google analytic action
     * @param label google analytic label
     * @param value value is anything that is graphed as a number or avg
     */
    public void trackEvent(String action, String label, long value) {
        // Same event as the two-argument form, plus a numeric value.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Android App")  // required
                .setAction(action)           // required
                .setLabel(label)
                .setValue(value)
                .build());
    }

    public static class Builder {
        private String mTrackingId = "";
        private Context mContext;

        public Builder() {
        }

        public String getTrackingId() {
            return mTrackingId;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setTrackingId(String trackingId) {
            mTrackingId = trackingId;
            return this;
        }

        /**
         * An empty tracking id, which is the default, and a missing context are both rejected
         * before any analytics setup.
         */
        public GATracker build() {
            if (mTrackingId.equals("")) {
                throw new IllegalArgumentException("You must provide a tracking ID");
            }

            if (mContext == null) {
                throw new NullPointerException("You must provide GATracker context");
            }

            return new GATracker(this);
        }

    }
}
