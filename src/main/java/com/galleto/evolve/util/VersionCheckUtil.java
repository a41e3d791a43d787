/*
 * Decides at launch whether the installed app version must or should be updated, using thresholds
 * cached in SharedPreferences and refreshed by a network request. checkVersionIfNeeded tests the
 * cached force threshold first and shows a blocking dialog when the version code is below it;
 * otherwise, on every third call, it tests the cached supported threshold and either shows a
 * dismissible update dialog or requests fresh values. onConnectionFinished stores those values and
 * shows a dialog if needed. The context must be an Activity, because the dialog buttons finish it.
 */
package com.galleto.evolve.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.galleto.evolve.R;
import com.galleto.evolve.interfaces.EMNetworkListener;
import com.galleto.evolve.model.VersionCheck;
import com.galleto.evolve.util.network.NRAPIRequest;

public class VersionCheckUtil implements EMNetworkListener {

    private Context mContext;
    private String mPackageName;
    private int mCurrentVersion;

    private NRAPIRequest apiRequest;
    private SharedPreferences mSharedPreferences;
    private static final String PREF_NAME = "VERSION_CHECK";

    public VersionCheckUtil(Context context) {
        mContext = context;
        apiRequest = new NRAPIRequest(mContext, this);
        // Stays 0 if package info cannot be read, which is below the default force threshold of 1,
        // so the force dialog appears.
        mCurrentVersion = 0;
    }

    public void checkVersionIfNeeded() {
        // Preferences are loaded here, and shouldCheckVersion, checkVersion and
        // onConnectionFinished all use them, so this call must run before the network reply
        // arrives.
        mSharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        //We make sure to present this dialog no matter what.
        int versionForceUpdate = mSharedPreferences.getInt("forceUpdateVersion", 1);

        try {
            mPackageName = mContext.getPackageName();
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mPackageName, 0);
            mCurrentVersion = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("VersionCheckUtil", "Unable to get package info.");
        }

        // Example: version code 5 with a stored force version of 7 shows the blocking dialog and
        // skips both the launch counter and the network request.
        if (mCurrentVersion < versionForceUpdate) {
            String message = mSharedPreferences.getString("forceUpdateMessage", "This version of the app is no longer supported. You must update the app to continue using it.");
            presentForceDialog(message);
        } else if (shouldCheckVersion()) {
            checkVersion();
        }
    }

    private void checkVersion() {
        //Otherwise, we make sure to check the supported version
        int versionUpdate = mSharedPreferences.getInt("supportedVersion", 1);

        // With the default supported version of 1, any readable version code passes and fresh
        // values are requested instead.
        if (mCurrentVersion < versionUpdate) {
            String message = mSharedPreferences.getString("supportedMessage", "We're not longer supporting this version of the app. Please update to get all the newest features.");
            presentUpdateDialog(message);
        } else {
            // The reply comes back through this object's listener callbacks, since apiRequest was
            // built with this as its listener.
            apiRequest.doVersionCheck(mContext.getResources().getString(R.string.site_short_name), mCurrentVersion, "android");
        }
    }

    private void presentForceDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.Base_Theme_AppCompat_Light_Dialog);
        alertDialog.setTitle("Required Update");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Go to the appstore
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageName)));
                ((Activity)mContext).finish();
            }

        });
        alertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((Activity)mContext).finish();
            }
        });
        // Not cancelable, so back or a touch outside cannot dismiss it; the user must update or
        // exit.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void presentUpdateDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.Base_Theme_AppCompat_Light_Dialog);
        alertDialog.setTitle("Update App");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Go to the appstore
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageName)));
                ((Activity)mContext).finish();
            }
        });

        // A null listener makes OK just close the dialog and keep the app running.
        alertDialog.setNegativeButton("OK", null);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * The counter cycles 1, 2, 3: a call reading 1 or 2 stores the next value and returns false,
     * and the call reading 3 stores 1 and returns true, so the network check runs on every third
     * call.
     */
    private boolean shouldCheckVersion() {
        boolean shouldCheck = true;

        int numberOfLaunches = mSharedPreferences.getInt("numberOfLaunches", 1);
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        if (numberOfLaunches >= 3) {
            editor.putInt("numberOfLaunches", 1);
            editor.commit();
        } else {
            numberOfLaunches ++;
            editor.putInt("numberOfLaunches", numberOfLaunches);
            editor.commit();

            shouldCheck = false;
        }

        return shouldCheck;
    }

    @Override
    public void onConnectionStarted(int type) {

    }

    @Override
    public void onConnectionFinished(Object o, int type, int max) {
        // The cast assumes the request delivers a VersionCheck object.
        VersionCheck versionCheck = (VersionCheck)o;

        // The saved values take effect on the next checkVersionIfNeeded, which compares against
        // them before any network call.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("forceUpdateVersion", versionCheck.getForceVersion());
        editor.putString("forceUpdateMessage", versionCheck.getForceVersionMessage());
        editor.putInt("supportedVersion", versionCheck.getLowestSupportedVersion());
        editor.putString("supportedMessage", versionCheck.getLowestSupportedVersionMessage());
        editor.commit();

        // The force threshold is tested first, so at most one dialog shows; for example, version 5
        // with force 4 and supported 6 gets only the update dialog.
        if (mCurrentVersion < versionCheck.getForceVersion()) {
            presentForceDialog(versionCheck.getForceVersionMessage());
        } else if (mCurrentVersion < versionCheck.getLowestSupportedVersion()) {
            presentUpdateDialog(versionCheck.getLowestSupportedVersionMessage());
        }
    }

    @Override
    public void onConnectionError(String message, int type) {

    }
}
