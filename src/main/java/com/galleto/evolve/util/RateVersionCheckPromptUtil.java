/*
 * Runs the rate-app prompt and the version check at most once per process, guarded by a static
 * flag; setAlreadyPrompted can reset or preset that flag.
 */
package com.galleto.evolve.util;

import android.app.Activity;

import hotchemi.android.rate.AppRate;

public class RateVersionCheckPromptUtil {

    private static boolean mAlreadyPrompted;

    private static RateVersionCheckPromptUtil mInstance;

    /**
     * Only the first call, which creates the instance, also clears the prompted flag.
     */
    public static RateVersionCheckPromptUtil getInstance() {
        if (mInstance == null) {
            mInstance = new RateVersionCheckPromptUtil();
            mAlreadyPrompted = false;
        }
        return mInstance;
    }

    public static void setAlreadyPrompted(boolean alreadyPrompted) {
        mAlreadyPrompted = alreadyPrompted;
    }

    public static void promptIfNeeded(Activity activity) {
        if (!mAlreadyPrompted) {
            // AppRate counts this launch; the rating dialog becomes eligible from the third
            // launch, with no install-day wait and a three-day reminder interval.
            AppRate.with(activity)
                    .setInstallDays(0)
                    .setLaunchTimes(3)
                    .setRemindInterval(3)
                    .monitor();

            // Show a dialog if meets conditions
            AppRate.showRateDialogIfMeetsConditions(activity);

            VersionCheckUtil versionCheckUtil = new VersionCheckUtil(activity);
            versionCheckUtil.checkVersionIfNeeded();

            mAlreadyPrompted = true;
        }
    }
}
