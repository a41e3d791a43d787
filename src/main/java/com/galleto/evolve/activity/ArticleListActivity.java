/*
 * Shows the list of articles and videos for the selected menu section and opens the tapped item.
 * init cancels the requests of the shared ArticleListData and clears its articles before creating
 * the list fragment, so the list starts empty. Article taps open SwipeArticleActivity with an
 * index that skips ads, and video taps open VideoPlayerActivity.
 */
package com.galleto.evolve.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galleto.evolve.fragments.ArticleListFragment;
import com.galleto.evolve.model.Advertisement;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.ArticleListData;
import com.galleto.evolve.model.GATracker;
import com.galleto.evolve.model.MenuSettings;
import com.galleto.evolve.model.Video;
import com.galleto.evolve.util.RateVersionCheckPromptUtil;
import com.milavel.fragmentmanager.model.MenuSelection;

public class ArticleListActivity extends BaseActivity implements ArticleListFragment.ArticleListClickListener {

    private ArticleListFragment mArticleListFragment;

    @Override
    public void init(Bundle savedInstanceState) {
    	super.init(savedInstanceState);
        ArticleListData.shared(this).apiRequest.cancelAllConnections();
        ArticleListData.shared(this).getArticles().clear();
        showNavigationButton();
    		
    	mArticleListFragment = new ArticleListFragment();
        mArticleListFragment.setOnArticleClickListener(this);
        setContent(mArticleListFragment);
        GATracker.getInstance().trackScreen(MenuSettings.getInstance().getList().get(MenuSelection.getInstance().getSelectedIndex()).getTitle() + " Screen");
        RateVersionCheckPromptUtil.promptIfNeeded(this);
    }

    @Override
    public void onArticleClicked(int selected, Article article) {
        Intent intent = new Intent(this,SwipeArticleActivity.class);
        intent.putExtra("index", selected-getNumberOfAds(selected));
        startActivity(intent);
    }

    @Override
    public void onVideoClicked(int selected, Video video) {
        Intent intent = new Intent(this,VideoPlayerActivity.class);
        intent.putExtra("video", video);
        startActivity(intent);
    }

    @Override
    public void onSearchClicked(boolean isSearching) {
    	if(isSearching) {
    		hideToolbarImage();
    	} else {
    		showToolbarImage();
    	}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	getSupportActionBar().show();
    	// SwipeArticleActivity removes all ads and turns adding them off, so coming back here
    	// turns adding ads back on and adjusts the list for them again.
    	ArticleListData.shared(this).setShouldAddAdvertisements(true);
    	ArticleListData.shared(this).adjustForAdvertisements();
    }

    @Override
    public void onImageDoubleTapped() {
    	super.onImageDoubleTapped();
    	mArticleListFragment.scrollToTop();
    }
    
    /**
     * Counts Advertisement entries at positions 0 to selected inclusive, so selected minus the
     * count is the item's position in a list without ads. For [article, ad, article, article] with
     * selected 3, the count is 1 and the index sent is 2. selected must be below the list size.
     */
    private int getNumberOfAds(int selected) {
        int ads = 0;
        for (int i = 0; i <= selected; i++) {
            if (ArticleListData.shared(this).getArticles().get(i) instanceof Advertisement) {
                ads++;
            }
        }
        return ads;
    }

}
