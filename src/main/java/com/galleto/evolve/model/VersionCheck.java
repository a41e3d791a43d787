/*
 * Plain data holder for version thresholds and their messages; VersionCheckUtil receives one from
 * a network request, stores its four values in preferences and compares the installed version code
 * against them.
 */
package com.galleto.evolve.model;

public class VersionCheck {

    /**
     * Installed version codes below this number get the dismissible update prompt; it is 0 until
     * set.
     */
    private int mLowestSupportedVersion;
    private String mLowestSupportedVersionMessage;
    /**
     * Installed version codes below this number get the blocking dialog that only offers update or
     * exit.
     */
    private int mForceVersion;
    private String mForceVersionMessage;

    /**
     * Constructor
     */
    public VersionCheck() {}

    public int getLowestSupportedVersion() {
        return mLowestSupportedVersion;
    }

    public void setLowestSupportedVersion(int lowestSupportedVersion) {
        mLowestSupportedVersion = lowestSupportedVersion;
    }

    public String getLowestSupportedVersionMessage() {
        return mLowestSupportedVersionMessage;
    }

    public void setLowestSupportedVersionMessage(String lowestSupportedVersionMessage) {
        mLowestSupportedVersionMessage = lowestSupportedVersionMessage;
    }

    public int getForceVersion() {
        return mForceVersion;
    }

    public void setForceVersion(int forceVersion) {
        mForceVersion = forceVersion;
    }

    public String getForceVersionMessage() {
        return mForceVersionMessage;
    }

    public void setForceVersionMessage(String forceVersionMessage) {
        mForceVersionMessage = forceVersionMessage;
    }

    /**
     * Lists all four fields for logging, with the two messages wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "VersionCheck{" +
                "mLowestSupportedVersion=" + mLowestSupportedVersion +
                ", mLowestSupportedVersionMessage='" + mLowestSupportedVersionMessage + '\'' +
                ", mForceVersion=" + mForceVersion +
                ", mForceVersionMessage='" + mForceVersionMessage + '\'' +
                '}';
    }
}
