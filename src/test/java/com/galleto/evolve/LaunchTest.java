/*
 * Checks what the launcher opens: the first section's list, loaded past 25 entries, with the
 * drawer's five sections and the ads placed among the posts.
 */
package com.galleto.evolve;

import android.widget.ListView;

import com.galleto.evolve.activity.ArticleListActivity;
import com.galleto.evolve.model.Advertisement;
import com.galleto.evolve.model.Loader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppRun {

    @Test
    public void launcherOpensTheFirstSectionWithItsDrawer() throws Exception {
        device.launch();

        assertEquals(ArticleListActivity.class, device.current().getClass());
        assertTrue(loaded(25));
        assertEquals("News: Space Racer part 1", titles().get(0));
        assertEquals(5, ((ListView) device.current().findViewById(R.id.drawer_list)).getAdapter().getCount());
        // top ad, 25 posts with a cell ad at every 11th slot, then the loader
        assertTrue(entries().get(0) instanceof Advertisement);
        assertTrue(entries().get(11) instanceof Advertisement);
        assertTrue(entries().get(22) instanceof Advertisement);
        assertTrue(entries().get(28) instanceof Loader);
        // 29 items: 1 top ad, 25 posts, 2 cell ads at positions 11 and 22, and the loader at
        // position 28.
        assertEquals(29, list().getAdapter().getItemCount());
    }
}
