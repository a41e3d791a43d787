/*
 * Shows a LargeImageFragment that gets this intent's extras as they are, such as the "url" set by
 * the article screens.
 */
package com.galleto.evolve.activity;

import android.os.Bundle;

import com.galleto.evolve.fragments.LargeImageFragment;

public class LargeImageActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
    	super.init(savedInstanceState);
    	LargeImageFragment largeImageFragment = new LargeImageFragment();
    	largeImageFragment.setArguments(getIntent().getExtras());
    	setContent(largeImageFragment);
    }
}
