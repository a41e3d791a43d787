/*
 * Plays the video from the intent's extras, such as the "video" sent by the article list, in a
 * VideoPlayerFragment with the action bar hidden.
 */
package com.galleto.evolve.activity;

import android.os.Bundle;

import com.galleto.evolve.fragments.VideoPlayerFragment;

public class VideoPlayerActivity extends BaseActivity {

    private VideoPlayerFragment mVideoPlayerFragment;
    
    @Override
    public void init(Bundle savedInstanceState) {
    	super.init(savedInstanceState);
        mVideoPlayerFragment = new VideoPlayerFragment();
        mVideoPlayerFragment.setArguments(getIntent().getExtras());
        setContent(mVideoPlayerFragment);
        getSupportActionBar().hide();
    }

}
