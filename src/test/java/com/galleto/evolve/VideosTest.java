/*
 * Opens the video section and checks that its rows are videos with a length line. It also checks
 * that scrolling loads the next page, which the stub's video feed numbers from 0.
 */
package com.galleto.evolve;

import android.view.View;
import android.widget.TextView;

import com.galleto.evolve.model.Video;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideosTest extends AppRun {

    /**
     * Counts only Video entries, since the list can also hold entries of other types.
     */
    private static int videos() {
        int videos = 0;
        for (Object entry : entries()) {
            videos += entry instanceof Video ? 1 : 0;
        }
        return videos;
    }

    @Test
    public void theVideoSectionListsVideosWithTheirLengthAndPagesFromZero() throws Exception {
        launched();

        Steps.play(device, "drawer 3");
        assertTrue(Device.waitFor(() -> videos() == 25, 10000));
        assertEquals("Castle Siege trailer 2", ((Video) entries().get(2)).getTitle());
        View row = list().findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Length: 1min 59sec", ((TextView) row.findViewById(R.id.list_item_video_length)).getText().toString());

        Steps.play(device, "scroll");
        assertTrue(Device.waitFor(() -> videos() == 30, 10000));
    }
}
