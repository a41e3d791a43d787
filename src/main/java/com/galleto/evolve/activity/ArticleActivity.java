/*
 * Shows one article passed in the "article" extra and routes the fragment's clicks to other
 * screens. init reads the article, hands the same extras to a new ArticleFragment, registers
 * itself as its listener, shows it and logs a screen and an event. Comment clicks open
 * DisqusActivity; slideshow and image-link clicks open LargeImageActivity with the URL.
 */
package com.galleto.evolve.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galleto.evolve.fragments.ArticleFragment;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.GATracker;

public class ArticleActivity extends BaseActivity implements ArticleFragment.ArticleFragmentListener {

    private ArticleFragment mArticleFragment;
    private Article mArticle;
    
    @Override
    public void init(Bundle savedInstanceState) {
    	super.init(savedInstanceState);

    	//Get Article from Intent
    	mArticle = getIntent().getExtras().getParcelable("article");

        mArticleFragment = new ArticleFragment();
        mArticleFragment.setArguments(getIntent().getExtras());
        mArticleFragment.setViewCommentsClickListener(this);
        setContent(mArticleFragment);

        GATracker.getInstance().trackScreen("Article Screen");
        GATracker.getInstance().trackEvent("Article", mArticle.getTitle());
    }

    @Override
    public void onViewCommentsClicked(String ident, Article article) {
        Intent intent = new Intent(this,DisqusActivity.class);
        intent.putExtra("ident", ident);
        intent.putExtra("title",mArticle.getTitle());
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
    
}
