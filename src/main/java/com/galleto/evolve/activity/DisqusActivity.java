/*
 * Shows the comment thread for the "ident" and "title" extras through PostsFragment, using the
 * forum name from the disqus_forum string. It also logs the screen and an event that carries the
 * title.
 */
package com.galleto.evolve.activity;

import android.os.Bundle;

import com.galleto.disqusmodule.fragment.PostsFragment;
import com.galleto.evolve.R;
import com.galleto.evolve.model.GATracker;

public class DisqusActivity extends BaseActivity {

	@Override
	public void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		PostsFragment fragment = PostsFragment.getInstance(getResources().getString(R.string.disqus_forum),bundle.getString("ident"),bundle.getString("title"));
		setContent(fragment);
		
		GATracker.getInstance().trackScreen("Disqus Screen");
		GATracker.getInstance().trackEvent("Disqus", bundle.getString("title"));
	}
}
