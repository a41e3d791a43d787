/*
 * Butter Knife injector that binds the player fragment's video view, progress wheel and blank
 * cover view by id, and clears all three on reset.
 */
package com.galleto.evolve.fragments;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.galleto.evolve.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class VideoPlayerFragment$$ViewInjector<T extends com.galleto.evolve.fragments.VideoPlayerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its view is absent, and each cast fails if the view has another type.
    // mBlankView is a plain View and needs no cast.
    view = finder.findRequiredView(source, R.id.video_player_video, "field 'mVideoView'");
    target.mVideoView = (VideoView) finder.castView(view, R.id.video_player_video, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_player_progress, "field 'mProgressWheel'");
    target.mProgressWheel = (ProgressWheel) finder.castView(view, R.id.video_player_progress, "field 'mProgressWheel'");
    view = finder.findRequiredView(source, R.id.video_player_blank, "field 'mBlankView'");
    target.mBlankView = view;
  }

  /**
   * Runs from ButterKnife.reset in the fragment's onDestroyView.
   */
  @Override public void reset(T target) {
    target.mVideoView = null;
    target.mProgressWheel = null;
    target.mBlankView = null;
  }
}
