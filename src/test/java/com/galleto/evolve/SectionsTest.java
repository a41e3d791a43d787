package com.galleto.evolve;

import android.os.Bundle;

import com.galleto.evolve.model.ArticleListData;
import com.galleto.evolve.model.MenuSettings;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SectionsTest extends AppRun {

    @Test
    public void scrollingLoadsPageTwoAndRefreshStartsAgainFromPageOne() throws Exception {
        launched();

        Steps.play(device, "scroll");
        assertTrue(Device.waitFor(() -> titles().size() == 30, 10000));
        assertEquals("Guide: Star Harbor part 3", titles().get(29));

        Steps.play(device, "refresh");
        assertTrue(loaded(25));
        assertEquals(25, titles().size());
        assertEquals("News: Space Racer part 1", titles().get(0));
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

        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            Steps.play(device, "refresh");
            assertTrue(Device.waitFor(() -> errorText() != null, 10000));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(errorText().contains("Connection refused"));

        Steps.play(device, "refresh");
        assertTrue(loaded(25));
        assertEquals(null, errorText());
    }

    @Test
    public void aSectionWithAnUnknownSpecialUrlSaysSo() throws Exception {
        launched();
        Bundle reviews = MenuSettings.getInstance().getList().get(1).getBundle();
        reviews.putString("special-url", "podcasts");

        Steps.play(device, "drawer 1");
        assertTrue(Device.waitFor(() -> errorText() != null, 5000));
        assertEquals("Not a valid special URL", errorText());
    }
}
