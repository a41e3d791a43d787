/*
 * Binds nine views from an article layout to the fields of its fragment, and clears them again.
 * inject looks up each view by id in the source, casts it to the field's type and assigns it;
 * reset nulls those same fields. inject must run before any field is used, and reset once the
 * layout is being torn down.
 */
package com.galleto.evolve.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galleto.evolve.R;

public class ArticleFragment$$ViewInjector<T extends com.galleto.evolve.fragments.ArticleFragment> implements ButterKnife.Injector<T> {
  /**
   * One local view is reused for every lookup; each call passes a field description that
   * ButterKnife puts into the error it throws when an id is missing or the view has the wrong
   * type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_ad_bottom, "field 'mBottomAdView'");
    target.mBottomAdView = finder.castView(view, R.id.article_ad_bottom, "field 'mBottomAdView'");
    view = finder.findRequiredView(source, R.id.article_next_page, "field 'mNextPageButton'");
    target.mNextPageButton = finder.castView(view, R.id.article_next_page, "field 'mNextPageButton'");
    view = finder.findRequiredView(source, R.id.article_previous_page, "field 'mPreviousPageButton'");
    target.mPreviousPageButton = finder.castView(view, R.id.article_previous_page, "field 'mPreviousPageButton'");
    view = finder.findRequiredView(source, R.id.article_comments, "field 'mViewComments'");
    target.mViewComments = finder.castView(view, R.id.article_comments, "field 'mViewComments'");
    view = finder.findRequiredView(source, R.id.article_web_holder, "field 'mWebViewHolder'");
    target.mWebViewHolder = finder.castView(view, R.id.article_web_holder, "field 'mWebViewHolder'");
    view = finder.findRequiredView(source, R.id.list_item_article_image, "field 'mParallaxImageView'");
    target.mParallaxImageView = finder.castView(view, R.id.list_item_article_image, "field 'mParallaxImageView'");
    view = finder.findRequiredView(source, R.id.list_item_article_title, "field 'mParallaxTitle'");
    target.mParallaxTitle = finder.castView(view, R.id.list_item_article_title, "field 'mParallaxTitle'");
    view = finder.findRequiredView(source, R.id.list_item_article_date_author, "field 'mParallaxDate'");
    target.mParallaxDate = finder.castView(view, R.id.list_item_article_date_author, "field 'mParallaxDate'");
    view = finder.findRequiredView(source, R.id.list_item_advertisement_ad, "field 'mTopAd'");
    target.mTopAd = finder.castView(view, R.id.list_item_advertisement_ad, "field 'mTopAd'");
  }

  /**
   * Nulls exactly the fields inject sets, so a field added there must also be added here, or the
   * fragment keeps a view from a destroyed layout.
   */
  @Override public void reset(T target) {
    target.mBottomAdView = null;
    target.mNextPageButton = null;
    target.mPreviousPageButton = null;
    target.mViewComments = null;
    target.mWebViewHolder = null;
    target.mParallaxImageView = null;
    target.mParallaxTitle = null;
    target.mParallaxDate = null;
    target.mTopAd = null;
  }
}
