/*
 * Checks the slideshow inside an article page: how many slides it holds, the headline and text it
 * shows, its arrows, loading more slides near the end, keeping them across a detach and attach,
 * opening a slide large, and moving between article pages. The slideshow fragment is found each
 * time through the current article fragment's child fragment manager, so each lookup follows
 * whichever page is shown now.
 */
package com.galleto.evolve;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.galleto.evolve.activity.LargeImageActivity;
import com.galleto.evolve.fragments.ArticleFragment;
import com.galleto.evolve.fragments.SlideshowFragment;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GalleryTest extends AppRun {

    private SlideshowFragment slideshow() {
        ArticleFragment article = (ArticleFragment) Steps.article(device.current());
        return (SlideshowFragment) article.getChildFragmentManager().findFragmentById(R.id.article_slideshow);
    }

    private String text(int id) {
        return ((TextView) Steps.page(device.current()).findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return Steps.page(device.current()).findViewById(id).isShown();
    }

    @Test
    public void aGalleryPageFillsTheSlideshowAndLoadsMoreNearItsEnd() throws Exception {
        launched();
        Steps.play(device, "tap 4");

        // Row 4 is an article with a gallery, whose first load gives 25 slides; on the first slide
        // the left arrow is hidden and the right one shown.
        assertTrue(Device.waitFor(() -> slideshow().numberOfSlides() == 25, 10000));
        assertEquals("Show floor 1", text(R.id.slideshow_headline));
        assertEquals("Booth number 1 on the first day.", text(R.id.slideshow_text));
        assertFalse(shown(R.id.slideshow_left));
        assertTrue(shown(R.id.slideshow_right));

        // Slide positions start at 0, so "slide 23" shows the 24th slide, and coming that close to
        // the end loads five more, making 30.
        Steps.play(device, "slide 23");
        assertEquals("Show floor 24", text(R.id.slideshow_headline));
        assertTrue(shown(R.id.slideshow_left));
        assertTrue(Device.waitFor(() -> slideshow().numberOfSlides() == 30, 10000));
        assertEquals("Show floor 30", slideshow().getImageAtIndex(29).getHeadline());
        // The text stays the 24th slide's while the later slides arrive, so the loading does not
        // move the current slide.
        assertEquals("Booth number 24 on the first day.", text(R.id.slideshow_text));

        FragmentManager children = Steps.article(device.current()).getChildFragmentManager();
        // Detaching and attaching the fragment rebuilds its view; the 30 loaded slides must
        // survive it.
        children.beginTransaction().detach(slideshow()).commit();
        children.executePendingTransactions();
        children.beginTransaction().attach(slideshow()).commit();
        children.executePendingTransactions();
        Device.idle();
        assertEquals(30, slideshow().numberOfSlides());

        // Tapping the slide on screen opens the large image screen, with the 24th slide's image
        // URL passed in the intent's "url" extra.
        Steps.play(device, "slide-tap");
        assertEquals(LargeImageActivity.class, device.current().getClass());
        assertEquals("http://news.example.com/wp-content/gallery/show/show-24.jpg",
                device.current().getIntent().getStringExtra("url"));
        assertTrue(device.current().findViewById(R.id.large_image).isShown());
    }

    @Test
    public void theNextArticlePageShowsItsOwnGalleryFromItsFirstImage() throws Exception {
        launched();
        Steps.play(device, "tap 4");
        assertTrue(Device.waitFor(() -> slideshow().numberOfSlides() == 25, 10000));

        // The article's next page has its own gallery of five slides, shown from its first image;
        // going back shows the first gallery again from its first image.
        Steps.play(device, "next");
        assertTrue(Device.waitFor(() -> slideshow().numberOfSlides() == 5, 10000));
        assertEquals("Day two 1", slideshow().getImageAtIndex(0).getHeadline());

        Steps.play(device, "previous");
        assertTrue(Device.waitFor(() -> slideshow().numberOfSlides() == 25, 10000));
        assertEquals("Show floor 1", slideshow().getImageAtIndex(0).getHeadline());
    }
}
