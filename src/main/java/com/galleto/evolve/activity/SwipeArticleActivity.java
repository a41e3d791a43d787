/*
 * Pages through the articles of the shared ArticleListData and routes their clicks to the comment
 * and image screens. init strips ads from the shared list and passes this intent's extras to
 * SwipeArticleFragment. While resumed, the activity is registered as a data listener and refreshes
 * the fragment's adapter when items are added.
 */
package com.galleto.evolve.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galleto.evolve.fragments.ArticleFragment;
import com.galleto.evolve.fragments.SwipeArticleFragment;
import com.galleto.evolve.interfaces.ArticleListDataListener;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.ArticleListData;
import com.milavel.fragmentmanager.fragment.BaseFragment;

public class SwipeArticleActivity extends BaseActivity implements ArticleFragment.ArticleFragmentListener,ArticleListDataListener {

    private SwipeArticleFragment mSwipeArticleFragment;
    private ArticleListData mData;

    @Override
    public void init(Bundle savedInstanceState) {
    	super.init(savedInstanceState);
        mData = ArticleListData.shared(this);
        // Ads are removed so that list positions match the "index" extra, which
        // ArticleListActivity computes without counting ads.
        mData.removeAllAdvertisements();
        mSwipeArticleFragment = new SwipeArticleFragment();
        mSwipeArticleFragment.setArguments(getIntent().getExtras());
        setContent(mSwipeArticleFragment);
    }

    @Override
    public void onViewCommentsClicked(String ident, Article article) {
        Intent intent = new Intent(this,DisqusActivity.class);
        intent.putExtra("ident", ident);
        intent.putExtra("title",article.getTitle());
        startActivity(intent);
    }
    
    @Override
    public void onSlideshowClicked(String slideshowUrl) {
    	 Intent intent = new Intent(this,LargeImageActivity.class);
         intent.putExtra("url",slideshowUrl);
         startActivity(intent);
    }
    
    @Override
    public void onImageLinkClicked(String url) {
    	 Intent intent = new Intent(this,LargeImageActivity.class);
         intent.putExtra("url",url);
         startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with addDataListener in onResume, so updates arrive only while this screen is
        // resumed.
        mData.removeDataListener(this);
    }

    @Override
    public void dataStartedLoading() {

    }

    @Override
    public void dataAdded(int firstNewItemPosition) {
        if (mSwipeArticleFragment != null) {
            mSwipeArticleFragment.refreshAdapter();
        }
    }

    @Override
    public void dataError(String error) {

    }

    @Override
    protected void onResume() {
    	super.onResume();
        if (mData != null) {
        	// Stops ads being added to the shared list while paging; ArticleListActivity turns
        	// them back on in its onResume.
        	mData.setShouldAddAdvertisements(false);
        }
        mData.addDataListener(this);

    }
    
    @Override
	public void onBackPressed() {
    	// An empty BaseFragment replaces the article pager before the default back handling runs.
    	setContent(new BaseFragment());
		super.onBackPressed();
	}

}
