/*
 * Binds the four views of the article list layout onto an ArticleListFragment's fields, and clears
 * them again. inject looks up each view by id in source, names the field if a view is missing, and
 * casts it to the field's type. reset nulls the same four fields, so the fragment keeps no views
 * once its view is gone.
 */
package com.galleto.evolve.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleto.evolve.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ArticleListFragment$$ViewInjector<T extends ArticleListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.article_list_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.article_list_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.article_list_loader, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.article_list_loader, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.article_list_error, "field 'mErrorTextView'");
    target.mErrorTextView = finder.castView(view, R.id.article_list_error, "field 'mErrorTextView'");
    view = finder.findRequiredView(source, R.id.article_list_refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.article_list_refresh, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Called from ButterKnife.reset in onDestroyView, after which these fields are null until the
   * next inject.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mErrorTextView = null;
    target.mSwipeRefreshLayout = null;
  }
}
