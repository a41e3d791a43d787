/*
 * Butter Knife injector that binds the view with id swipe_view_pager to the fragment's mViewPager
 * and nulls it again on reset.
 */
package com.galleto.evolve.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galleto.evolve.R;

public class SwipeArticleFragment$$ViewInjector<T extends com.galleto.evolve.fragments.SwipeArticleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the view is missing. The string names the field in that error.
    view = finder.findRequiredView(source, R.id.swipe_view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.swipe_view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
  }
}
