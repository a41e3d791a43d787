/*
 * Checks the main list sections: paging on scroll and starting over on refresh, category and tag
 * sections, the error shown after a failed load, how a post date is read, and a section whose
 * special URL the app does not know.
 */
package com.galleto.evolve;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.ArticleListData;
import com.galleto.evolve.model.MenuSettings;
import com.galleto.evolve.model.TimeOffset;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SectionsTest extends AppRun {

    @Test
    public void scrollingLoadsPageTwoAndRefreshStartsAgainFromPageOne() throws Exception {
        launched();

        Steps.play(device, "scroll");
        assertTrue(Device.waitFor(() -> titles().size() == 30, 10000));
        // With 25 titles to a page, index 29 is the fifth post of page two.
        assertEquals("Guide: Star Harbor part 3", titles().get(29));

        Steps.play(device, "refresh");
        assertTrue(loaded(25));
        assertEquals(25, titles().size());
        assertEquals("News: Space Racer part 1", titles().get(0));
        // After a refresh that loads page one, the page counter is expected to be 2, one past the
        // page just loaded.
        assertEquals(2, ArticleListData.shared(RuntimeEnvironment.getApplication()).getCurrentPage());
    }

    @Test
    public void categoryAndTagSectionsShowOnlyTheirPosts() throws Exception {
        launched();

        Steps.play(device, "drawer 1");
        assertTrue(loaded(10));
        assertEquals(10, titles().size());
        for (String title : titles()) {
            assertTrue(title, title.startsWith("Review:"));
        }

        Steps.play(device, "drawer 2");
        assertTrue(loaded(10));
        assertEquals(10, titles().size());
        for (String title : titles()) {
            assertTrue(title, title.startsWith("Guide:"));
        }
    }

    @Test
    public void aFailedLoadShowsItsErrorAndALaterRefreshLoadsAgain() throws Exception {
        launched();

        assertTrue(offline(() -> errorText() != null, "refresh"));
        assertTrue(errorText().contains("Connection refused"));
        // The refresh spinner must be stopped after the failure rather than left turning.
        assertFalse(((SwipeRefreshLayout) device.current().findViewById(R.id.article_list_refresh)).isRefreshing());

        Steps.play(device, "refresh");
        assertTrue(loaded(25));
        assertEquals(null, errorText());
    }

    @Test
    public void aPostTimeInSummerTimeIsTheSiteTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Berlin is two hours ahead of UTC in July, so reading the date in the default zone would
        // come out 7,200,000 ms earlier than expected. The finally block restores the zone for
        // later tests in the same JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // TimeOffset is a shared instance, so it is set here rather than left as an earlier
            // test set it.
            TimeOffset.getInstance().offset = 0;
            Article article = new Article();
            article.setPostDate("2015-07-01 12:00:00");
            assertEquals(LocalDateTime.of(2015, 7, 1, 12, 0).toInstant(ZoneOffset.UTC).toEpochMilli(), article.getPostDataMS());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aSectionWithAnUnknownSpecialUrlSaysSo() throws Exception {
        launched();
        Bundle reviews = MenuSettings.getInstance().getList().get(1).getBundle();
        // The bundle is changed in place after launch but before the drawer opens the section, so
        // the section is built from the changed value.
        reviews.putString("special-url", "podcasts");

        Steps.play(device, "drawer 1");
        assertTrue(Device.waitFor(() -> errorText() != null, 5000));
        assertEquals("Not a valid special URL", errorText());
    }
}
