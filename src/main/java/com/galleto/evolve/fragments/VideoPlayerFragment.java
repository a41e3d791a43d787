/*
 * Plays one video in a VideoView with a media controller, taking the HD URL from the "video"
 * Parcelable argument. A progress wheel and a blank cover show from the start of playback until
 * the player is prepared. Info events then toggle the wheel during buffering. Landscape
 * orientation hides the system bars and portrait restores them, both at creation and on
 * configuration changes, and the bars are hidden again when the controller leaves the window in
 * landscape. Playback pauses in onPause, and completion finishes the host activity when a listener
 * is set.
 */
package com.galleto.evolve.fragments;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;
import com.galleto.evolve.application.MainApplication;
import com.galleto.evolve.interfaces.VideoPlayerListener;
import com.galleto.evolve.model.Video;
import com.pnikosis.materialishprogress.ProgressWheel;

public class VideoPlayerFragment extends Fragment implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, View.OnAttachStateChangeListener {

    @InjectView(R.id.video_player_video)
    VideoView mVideoView;
    @InjectView(R.id.video_player_progress)
    ProgressWheel mProgressWheel;
    @InjectView(R.id.video_player_blank)
    View mBlankView;

    private VideoPlayerListener mListener;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_video_player, container, false);
        ButterKnife.inject(this, mRootView);

        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        MediaController mediaController = new MediaController(getActivity(), false);
        // Watching the controller's attach state lets immersive mode be reapplied after the
        // controller goes away.
        mediaController.addOnAttachStateChangeListener(this);
        mVideoView.setMediaController(mediaController);
        mVideoView.setOnInfoListener(this);

        // Orientations other than landscape or portrait leave the system UI flags unchanged.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterImmersiveMode();
        } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitImmersiveMode();
        }

        // Requires a "video" Parcelable argument. Playback starts as soon as the view is created.
        final Video video = getArguments().getParcelable("video");

        playVideo(video.getUrlHD());

        return mRootView;
    }

    public void playVideo(String url) {
        // The cover and wheel stay visible until onPrepared hides them. VideoView honours start
        // once preparation finishes.
        mProgressWheel.setVisibility(View.VISIBLE);
        mBlankView.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    public void stopVideo() {
        exitImmersiveMode();
        mVideoView.stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mProgressWheel.setVisibility(View.GONE);
        mBlankView.setVisibility(View.GONE);
    }

    public void setListener(VideoPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With no listener set, completion does nothing.
        if (mListener != null) {
            exitImmersiveMode();

            getActivity().finish();
        }
    }

    public void exitImmersiveMode() {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set by enterImmersiveMode.
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void enterImmersiveMode() {
        // The layout flags let content draw under the bars. IMMERSIVE, unlike the sticky variant,
        // brings the bars back on a user swipe, and that also clears the hide flags.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    ////// LIFECYCLE METHODS //////

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views through the generated injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MainApplication.debugWatchRef(getActivity(), this);
    }

    ////// CONFIG CHANGE //////

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape
            enterImmersiveMode();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            exitImmersiveMode();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Rendering start and buffering end hide the wheel, while buffering start shows it.
        // Returning false reports the event as unhandled.
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            mProgressWheel.setVisibility(View.GONE);
        } else if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            mProgressWheel.setVisibility(View.VISIBLE);
        } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            mProgressWheel.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses without releasing the player, so the position is kept for a later start.
        mVideoView.pause();
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Do nothing
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Runs when the controller's view leaves the window. Immersive mode is re-entered only in
        // landscape.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterImmersiveMode();
        }
    }
}
