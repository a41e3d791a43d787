/*
 * Runs searches against the stub news API, which matches the term in a post's title or raw content
 * regardless of case and pages results like the other lists. The tests check the match count,
 * paging, closing the search, and the empty-query and no-match cases.
 */
package com.galleto.evolve;

import android.support.v4.app.Fragment;

import com.galleto.evolve.fragments.ArticleListFragment;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppRun {

    @Test
    public void aQueryShowsMatchingPostsAndClosingRestoresTheList() throws Exception {
        launched();

        Steps.play(device, "search castle");
        assertTrue(loaded(3));
        assertEquals(3, titles().size());
        for (String title : titles()) {
            assertTrue(title, title.contains("Castle"));
        }

        Steps.play(device, "close-search");
        assertEquals(25, titles().size());
        assertEquals("News: Space Racer part 1", titles().get(0));
    }

    @Test
    public void searchResultsArePaged() throws Exception {
        launched();

        Steps.play(device, "search part");
        assertTrue(loaded(25));
        assertEquals(25, titles().size());
        Steps.play(device, "scroll");
        assertTrue(Device.waitFor(() -> titles().size() == 30, 10000));
    }

    @Test
    public void noMatchSaysSoAndAnEmptyQuerySendsNothing() throws Exception {
        launched();

        Steps.play(device, "search");
        // The empty query is submitted straight to the list fragment. The stub answers an empty
        // term with an ok reply and no posts, which is the reply that brings up the no-results
        // text further down. A null error text here therefore shows that no request went out.
        Fragment list = device.current().getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        ((ArticleListFragment) list).onQueryTextSubmit("");
        Device.settle(1000);
        assertEquals(0, entries().size());
        assertEquals(null, errorText());

        Steps.play(device, "search qwertyuiop");
        assertTrue(Device.waitFor(() -> errorText() != null, 10000));
        assertEquals("Sorry, no results found.", errorText());
    }
}
