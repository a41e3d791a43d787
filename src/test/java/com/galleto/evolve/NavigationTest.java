/*
 * Checks moving between screens: the drawer's sections and what choosing one does from a list or
 * from an article, the drawer toggle against the back arrow across rotation, the title image's
 * double tap, and the forums screen's back key. Each test launches the app, plays steps through
 * the shared step player, and then checks the current activity or its views.
 */
package com.galleto.evolve;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galleto.evolve.activity.ArticleListActivity;
import com.galleto.evolve.activity.ForumActivity;
import com.galleto.evolve.activity.SwipeArticleActivity;
import com.galleto.evolve.activity.VideoPlayerActivity;
import com.galleto.evolve.model.Video;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;
import com.milavel.fragmentmanager.activity.NavigationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppRun {

    private boolean toggle() {
        return Device.isDrawerToggleShown((NavigationActivity) device.current());
    }

    @Test
    public void theDrawerListsEverySectionAndOpensAnotherOneOrOnlyCloses() throws Exception {
        launched();
        ListView drawer = (ListView) device.current().findViewById(R.id.drawer_list);
        // Row 3 is built straight from the adapter to read its title and icon, whether or not it
        // is on screen.
        View row = drawer.getAdapter().getView(3, null, drawer);
        assertEquals("Videos", ((TextView) row.findViewById(R.id.drawer_item_title)).getText().toString());
        assertEquals(R.drawable.ic_menu_videos, shadowOf(((android.widget.ImageView) row.findViewById(R.id.drawer_item_icon)).getDrawable()).getCreatedFromResId());

        AppCompatActivity latest = device.current();
        // Choosing another section replaces the screen, and the old activity is destroyed, not
        // just left behind it.
        Steps.play(device, "drawer 1");
        assertNotSame(latest, device.current());
        assertTrue(latest.isDestroyed());
        assertTrue(loaded(10));
        assertTrue(titles().get(0).startsWith("Review:"));

        latest = device.current();
        // Choosing the section already shown keeps the same activity and does not finish it.
        Steps.play(device, "drawer 1");
        assertSame(latest, device.current());
        assertFalse(latest.isFinishing());
    }

    @Test
    public void theDrawerFromTheReadingScreenOpensTheVideosAndTheirPlayer() throws Exception {
        launched();
        Steps.play(device, "tap 1");
        // From an article, drawer row 3 opens the videos list; entry 0 is the top ad, so the first
        // video is entry 1.
        Steps.play(device, "drawer 3");
        assertEquals(ArticleListActivity.class, device.current().getClass());
        assertTrue(loaded(20));
        assertTrue(entries().get(1) instanceof Video);
        Steps.play(device, "tap 2");
        assertEquals(VideoPlayerActivity.class, device.current().getClass());
    }

    @Test
    public void sectionsShowTheDrawerToggleAndOtherScreensTheBackArrowAlsoWhenTurned() throws Exception {
        launched();
        assertTrue(toggle());

        Steps.play(device, "tap 1");
        assertEquals(SwipeArticleActivity.class, device.current().getClass());
        assertFalse(toggle());
        AppCompatActivity before = device.current();
        // Rotation recreates the activity, and the back arrow is shown again on the new one, not
        // the drawer toggle.
        Steps.play(device, "rotate");
        assertNotSame(before, device.current());
        assertFalse(toggle());

        // The toolbar's home button leads from the article back to the section list, which shows
        // the toggle again.
        Steps.play(device, "home");
        assertEquals(ArticleListActivity.class, device.current().getClass());
        assertTrue(toggle());
    }

    @Test
    public void aDoubleTapOnTheTitleImageScrollsTheListToTheTop() throws Exception {
        launched();
        // Scrolls well down first, so the later checks prove the double tap moved the list.
        list().scrollToPosition(20);
        Device.idle();
        LinearLayoutManager layout = (LinearLayoutManager) list().getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 1);

        Steps.play(device, "top");
        // row 0 is the top ad, which takes no room until an ad loads
        assertEquals(1, layout.findFirstVisibleItemPosition());
        assertEquals(0, list().findViewHolderForAdapterPosition(1).itemView.getTop());
    }

    @Test
    public void theForumsSectionLeavesOnBackOnlyWhenItsPageCannotGoBack() throws Exception {
        launched();
        Steps.play(device, "drawer 4");
        assertEquals(ForumActivity.class, device.current().getClass());
        WebView forums = (WebView) device.current().findViewById(R.id.forums_webview);
        assertEquals("http://news.example.com/forums/", shadowOf(forums).getLastLoadedUrl());

        // While the page can go back, back goes back once in the WebView and the forums screen
        // stays open.
        shadowOf(forums).setCanGoBack(true);
        Steps.play(device, "back");
        assertEquals(1, shadowOf(forums).getGoBackInvocations());
        assertTrue(device.hasActivity());

        // Once the page cannot go back, back leaves the screen, and no activity is left.
        shadowOf(forums).setCanGoBack(false);
        Steps.play(device, "back");
        assertFalse(device.hasActivity());
    }
}
