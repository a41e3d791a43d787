/*
 * Shows ForumsFragment with the navigation button and logs the screen.
 */
package com.galleto.evolve.activity;

import android.os.Bundle;

import com.galleto.evolve.fragments.ForumsFragment;
import com.galleto.evolve.model.GATracker;

public class ForumActivity extends BaseActivity {

    private ForumsFragment mForumsFragment;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showNavigationButton();
        mForumsFragment = new ForumsFragment();
        setContent(mForumsFragment);
        
        GATracker.getInstance().trackScreen("Forums Screen");
    }

    /**
     * Back only leaves the screen when the fragment's shouldFinish returns true. Otherwise the
     * press is consumed and the activity stays.
     */
    @Override
    public void onBackPressed() {
        if (mForumsFragment.shouldFinish()) {
            super.onBackPressed();
        }
    }
}
