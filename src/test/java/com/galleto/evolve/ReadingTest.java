/*
 * Opens articles from the list and checks what the reader sees: the swipe pager and its trailing
 * loading page, an article's header, byline and pages, and where links and the share button lead.
 * The helpers always read the page the pager is showing now. shown returns a view's text only
 * while the view is visible. content returns the HTML last loaded into the article's WebView. Each
 * assertion therefore sees the state left by the Steps.play call before it.
 */
package com.galleto.evolve;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galleto.evolve.activity.ArticleActivity;
import com.galleto.evolve.activity.LargeImageActivity;
import com.galleto.evolve.activity.SwipeArticleActivity;
import com.galleto.evolve.fragments.LoadingFragment;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingTest extends AppRun {

    /**
     * Null stands for hidden, so assertEquals(null, shown(...)) below checks that a button is not
     * shown, not that its text is empty.
     */
    private String shown(int id) {
        View view = Steps.page(device.current()).findViewById(id);
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    private String content() {
        // The WebView is the first child of the holder. Its Robolectric shadow keeps the data of
        // the last loadDataWithBaseURL call, so this gives the HTML of the most recently loaded
        // page.
        WebView web = (WebView) ((ViewGroup) Steps.page(device.current()).findViewById(R.id.article_web_holder)).getChildAt(0);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private ViewPager pager() {
        return (ViewPager) device.current().findViewById(R.id.swipe_view_pager);
    }

    @Test
    public void aTappedRowOpensItsArticleAndSwipingShowsTheNeighbours() throws Exception {
        launched();

        Steps.play(device, "tap 4");
        assertEquals(SwipeArticleActivity.class, device.current().getClass());
        // The fourth tap opens index 3, so the tap number counts from one and the index from zero.
        assertEquals(3, device.current().getIntent().getIntExtra("index", -1));
        assertEquals("News: Ocean Drift part 1", shown(R.id.list_item_article_title));

        Steps.play(device, "swipe 4");
        assertEquals("Review: Neon Runner part 1", shown(R.id.list_item_article_title));
    }

    @Test
    public void swipingNearTheEndLoadsTheNextPageBehindALoadingPage() throws Exception {
        launched();
        Steps.play(device, "tap 1");
        // 26 pages: the 25 articles of the first page plus one LoadingFragment at position 25, the
        // last.
        assertEquals(26, pager().getAdapter().getCount());
        Fragment last = (Fragment) pager().getAdapter().instantiateItem(pager(), 25);
        assertTrue(last instanceof LoadingFragment);

        Steps.play(device, "swipe 21");
        // Once page two brings the titles to 30, the pager holds 30 articles and still one loading
        // page, hence 31.
        assertTrue(Device.waitFor(() -> titles().size() == 30, 10000));
        assertEquals(31, pager().getAdapter().getCount());
    }

    @Test
    public void anArticleShowsItsHeaderBylineAndPagesWithTheirButtons() throws Exception {
        launched();
        Steps.play(device, "tap 3");

        Article article = Steps.article(device.current()).getArguments().getParcelable("article");
        assertEquals("http://news.example.com/wp-content/uploads/2015/11/header-103.jpg", article.getHeaderUrl());
        assertEquals("Guide: Pixel Farm part 1", shown(R.id.list_item_article_title));
        assertTrue(shown(R.id.list_item_article_date_author).endsWith(" Written by Chloe Martin"));
        assertTrue(content().contains("Pixel Farm is covered in this guide."));
        // The page HTML is expected to reach the WebView with its img tags taken out.
        assertFalse(content().contains("<img"));
        assertEquals(null, shown(R.id.article_previous_page));

        Steps.play(device, "next");
        assertTrue(content().contains("Page two of the review."));
        assertEquals("Previous page", shown(R.id.article_previous_page));
        assertEquals("Next page", shown(R.id.article_next_page));

        Steps.play(device, "next");
        assertTrue(content().contains("Page three, the verdict."));
        assertEquals(null, shown(R.id.article_next_page));

        Steps.play(device, "previous");
        Steps.play(device, "previous");
        assertTrue(content().contains("Pixel Farm is covered in this guide."));
        assertEquals(null, shown(R.id.article_previous_page));
    }

    @Test
    public void shareAndLinksLeaveTheArticleTheirOwnWay() throws Exception {
        launched();
        Steps.play(device, "tap 2");

        Steps.play(device, "link http://www.example.org/castle-siege");
        // Each intent that leaves the app is queued in device.outside. Removing index 0 takes the
        // oldest, so the link's view intent is checked before the share chooser.
        Intent browser = device.outside.remove(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.org/castle-siege", browser.getDataString());

        Steps.play(device, "share");
        Intent chooser = device.outside.remove(0);
        // The chooser wraps the actual share intent in EXTRA_INTENT, so the text is read from the
        // inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check out this article from News Reader http://news.example.com/102/castle-siege/",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // A link to an image file stays inside the app and opens the large image screen instead of
        // the browser.
        Steps.play(device, "link http://news.example.com/wp-content/uploads/2015/11/map-102.png");
        assertEquals(LargeImageActivity.class, device.current().getClass());
        assertEquals("http://news.example.com/wp-content/uploads/2015/11/map-102.png",
                device.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void theArticleScreenShowsItsArticleExtra() throws Exception {
        launched();
        Article article = (Article) entries().get(3);

        Intent intent = new Intent().putExtra("article", article);
        // The screen is built directly with the article extra instead of through a tap. The idle
        // then lets its fragment lay out before the title is read.
        ArticleActivity screen = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        Device.idle();
        TextView title = (TextView) screen.findViewById(R.id.list_item_article_title);
        assertEquals(article.getTitle(), title.getText().toString());
    }
}
