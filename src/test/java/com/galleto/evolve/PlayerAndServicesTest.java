/*
 * Drives the app through its video player and its ad and rating prompts, using the list helpers
 * inherited from AppRun and the scripted actions of Steps. The first test follows a video from the
 * list into the player. It checks that the loading cover stays until the player reports it is
 * prepared, then turns the device. The second test checks the ad sizes and hidden state, opens an
 * article, and relaunches until the rating dialog appears.
 */
package com.galleto.evolve;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.VideoView;

import com.galleto.evolve.activity.VideoPlayerActivity;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerAndServicesTest extends AppRun {

    /**
     * isShown is true only when the view and every ancestor are visible and attached, so a view
     * inside a hidden parent counts as not shown.
     */
    private boolean shown(int id) {
        return device.current().findViewById(id).isShown();
    }

    @Test
    public void aTappedVideoPlaysItsHdUrlBehindTheWheelUntilPreparedAndImmersiveWhenTurned() throws Exception {
        launched();
        Steps.play(device, "drawer 3");
        assertTrue(loaded(25));
        Steps.play(device, "tap 2");

        assertEquals(VideoPlayerActivity.class, device.current().getClass());
        assertFalse(device.current().getSupportActionBar().isShowing());
        VideoView video = (VideoView) device.current().findViewById(R.id.video_player_video);
        assertEquals("http://cms.springboardplatform.com/storage/1001/video-2-hd.mp4", shadowOf(video).getVideoURIString());
        assertTrue(shown(R.id.video_player_progress));
        assertTrue(shown(R.id.video_player_blank));

        // Robolectric's VideoView never loads the stream, so the test calls the registered
        // prepared listener itself, with no MediaPlayer.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertFalse(shown(R.id.video_player_progress));
        assertFalse(shown(R.id.video_player_blank));

        Steps.play(device, "rotate");
        int flags = device.current().getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void adsAskForTheirSizesAndStayHiddenWhenTheyFailAndTheRatePromptComesOnTheThirdLaunch() throws Exception {
        launched();
        PublisherAdView top = (PublisherAdView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_advertisement_ad);
        assertEquals(3, top.getAdSizes().length);
        assertEquals(View.GONE, top.getVisibility());
        ((LinearLayoutManager) list().getLayoutManager()).scrollToPositionWithOffset(11, 0);
        // Layout runs only when the main looper drains. Without this idle the holder for position
        // 11 would not exist yet, and findViewHolderForAdapterPosition would return null.
        Device.idle();
        PublisherAdView cell = (PublisherAdView) list().findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.list_item_advertisement_ad);
        assertEquals(4, cell.getAdSizes().length);
        Steps.play(device, "tap 1");
        assertTrue(device.describe().contains("Space Racer"));

        device.relaunch();
        // launched() plus one relaunch makes two launches. Either no dialog has been made yet
        // (null) or the latest one is not showing, so no prompt appears at this point.
        Dialog afterTwo = ShadowDialog.getLatestDialog();
        assertTrue(afterTwo == null || !afterTwo.isShowing());
        device.relaunch();
        assertTrue(device.describe(), device.describe().contains("Rate"));
    }
}
