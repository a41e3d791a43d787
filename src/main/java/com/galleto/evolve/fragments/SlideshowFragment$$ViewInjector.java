/*
 * Binds the six slideshow views onto a SlideshowFragment's fields, and clears them again. inject
 * finds each view by id in source and names the field if it is missing. The container is stored as
 * a plain View; the pager, both arrow images and both text views are cast to their field types.
 * reset nulls all six fields, so no view is held once the fragment's view is destroyed.
 */
package com.galleto.evolve.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleto.evolve.R;

public class SlideshowFragment$$ViewInjector<T extends SlideshowFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slideshow_container, "field 'mSlideshowContainer'");
    target.mSlideshowContainer = view;
    view = finder.findRequiredView(source, R.id.slideshow_view_pager, "field 'mSlideshow'");
    target.mSlideshow = finder.castView(view, R.id.slideshow_view_pager, "field 'mSlideshow'");
    view = finder.findRequiredView(source, R.id.slideshow_left, "field 'mSlideshowLeft'");
    target.mSlideshowLeft = finder.castView(view, R.id.slideshow_left, "field 'mSlideshowLeft'");
    view = finder.findRequiredView(source, R.id.slideshow_right, "field 'mSlideshowRight'");
    target.mSlideshowRight = finder.castView(view, R.id.slideshow_right, "field 'mSlideshowRight'");
    view = finder.findRequiredView(source, R.id.slideshow_text, "field 'mSlideshowText'");
    target.mSlideshowText = finder.castView(view, R.id.slideshow_text, "field 'mSlideshowText'");
    view = finder.findRequiredView(source, R.id.slideshow_headline, "field 'mSlideshowHeadline'");
    target.mSlideshowHeadline = finder.castView(view, R.id.slideshow_headline, "field 'mSlideshowHeadline'");
  }

  /**
   * Called from ButterKnife.reset in onDestroyView; the fields stay null until the next inject.
   */
  @Override public void reset(T target) {
    target.mSlideshowContainer = null;
    target.mSlideshow = null;
    target.mSlideshowLeft = null;
    target.mSlideshowRight = null;
    target.mSlideshowText = null;
    target.mSlideshowHeadline = null;
  }
}
