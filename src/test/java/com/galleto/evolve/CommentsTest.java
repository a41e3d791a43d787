/*
 * Checks the comments screen, reached by tapping an article row and then its comments button,
 * against what the stub server replies for each article. Rows are read from the children of the
 * posts list that are on screen, and most checks wait on the adapter's item count before reading
 * them. The tests cover a threaded list, paging on scroll, an empty thread, rotation, signing in
 * and posting (with and without a connection), replying, and a post refused for its token.
 */
package com.galleto.evolve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galleto.disqusmodule.DisqusProvider;
import com.galleto.disqusmodule.fragment.LoginFragment;
import com.galleto.evolve.activity.DisqusActivity;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsTest extends AppRun {

    private RecyclerView posts() {
        return (RecyclerView) device.current().findViewById(com.galleto.disqusmodule.R.id.posts_recycler);
    }

    /** Each row's name line and text, as the rows on screen show them. */
    private List<String> rows() {
        // Only children laid out on screen are read, so an index here counts visible rows, not
        // adapter positions.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < posts().getChildCount(); i++) {
            View row = posts().getChildAt(i);
            TextView name = (TextView) row.findViewById(com.galleto.disqusmodule.R.id.item_post_name);
            TextView header = (TextView) row.findViewById(com.galleto.disqusmodule.R.id.list_item_header_title);
            // A row with a name view is a post and reads as "name: text"; any other row is the
            // list header and reads as its title.
            rows.add(name != null ? name.getText() + ": " + ((TextView) row.findViewById(com.galleto.disqusmodule.R.id.item_post_text)).getText()
                    : header.getText().toString());
        }
        return rows;
    }

    private boolean shown(int id) {
        // isShown is true only when the view and all its ancestors are visible, so a view that is
        // present but hidden counts as not shown.
        return device.current().findViewById(id).isShown();
    }

    private boolean loginShown() {
        return device.current().getSupportFragmentManager().findFragmentById(com.galleto.disqusmodule.R.id.posts_login_container) instanceof LoginFragment;
    }

    private void openComments(int row) throws Exception {
        // Launches, taps the given article row and opens its comments, failing at once unless the
        // comments activity is on top.
        launched();
        Steps.play(device, "tap " + row);
        Steps.play(device, "comments");
        assertEquals(DisqusActivity.class, device.current().getClass());
    }

    @Test
    public void viewCommentsListsTheThreadWithRepliesUnderTheirParents() throws Exception {
        openComments(1);
        // Five items: the header row and four posts, with the replies placed under the post they
        // answer.
        assertTrue(Device.waitFor(() -> posts().getAdapter().getItemCount() == 5, 10000));
        assertEquals("News: Space Racer part 1", rows().get(0));
        assertEquals("Eli: I disagree with the score.", rows().get(1).trim());
        assertEquals("Dana: Great write-up.", rows().get(2).trim());
        assertEquals("Gus in reply to Dana: Same here.", rows().get(3).trim());
        // The fourth child, a reply, still spans the full width of the list.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, posts().getChildAt(3).getLayoutParams().width);
        Steps.play(device, "scroll");
        assertEquals("Fay in reply to Dana: Agreed, well written.", rows().get(rows().size() - 1).trim());
    }

    @Test
    public void moreCommentsLoadOnScrollingAndAnEmptyThreadSaysSo() throws Exception {
        openComments(2);
        // The first page holds 51 items, the header included; scrolling to the end loads five
        // more, giving 56.
        assertTrue(Device.waitFor(() -> posts().getAdapter().getItemCount() == 51, 10000));
        Steps.play(device, "scroll");
        assertTrue(Device.waitFor(() -> posts().getAdapter().getItemCount() == 56, 10000));

        // Two backs leave the comments screen and then the article, returning to the list.
        device.back();
        device.back();
        Steps.play(device, "tap 3");
        Steps.play(device, "comments");
        assertTrue(Device.waitFor(() -> shown(com.galleto.disqusmodule.R.id.posts_no_posts), 10000));
        // An empty thread shows the no-posts view and leaves the adapter with no items, not even a
        // header.
        assertEquals(0, posts().getAdapter().getItemCount());
    }

    @Test
    public void turningTheDeviceKeepsTheCommentsAndTheirNextPage() throws Exception {
        openComments(2);
        assertTrue(Device.waitFor(() -> posts().getAdapter().getItemCount() == 51, 10000));
        // Rotating recreates the activity; the same 51 items are still there, and scrolling still
        // loads the next five, so the paging position also survived.
        Steps.play(device, "rotate");
        Device.settle(1000);
        assertEquals(51, posts().getAdapter().getItemCount());
        assertEquals("Review: Castle Siege part 1", rows().get(0));
        Steps.play(device, "scroll");
        assertTrue(Device.waitFor(() -> posts().getAdapter().getItemCount() == 56, 10000));
    }

    /** Posts the text and waits until the list holds count rows. */
    private void post(String text, int count) throws Exception {
        Steps.play(device, "type " + text);
        Steps.play(device, "post");
        assertTrue(Device.waitFor(() -> posts().getAdapter().getItemCount() == count, 10000));
    }

    @Test
    public void tappingACommentRepliesToItAndTheHeaderMakesATopLevelPost() throws Exception {
        openComments(7);
        // The thread is empty, so the add button leads to the login screen, and signing in opens
        // the message area.
        assertTrue(Device.waitFor(() -> shown(com.galleto.disqusmodule.R.id.posts_no_posts), 10000));
        Steps.play(device, "add");
        Steps.play(device, "login");
        assertTrue(Device.waitFor(() -> shown(com.galleto.disqusmodule.R.id.posts_message_container), 10000));
        // Two items after posting: the header and the new post.
        post("First", 2);

        // Tapping the post at row 1 makes the next message a reply to it, which lands at row 2.
        Steps.play(device, "tap 1");
        post("Me too", 3);
        assertEquals("Signed-in Reader in reply to Signed-in Reader: Me too", rows().get(2).trim());

        // Tapping the header at row 0 makes the next message a top-level post again, so two rows
        // are top-level posts by the signed-in reader.
        Steps.play(device, "tap 0");
        post("Hello all", 4);
        assertEquals(2, rows().stream().filter(row -> row.trim().startsWith("Signed-in Reader: ")).count());
    }

    @Test
    public void signingInOpensTheMessageAreaAndPostingShowsThePost() throws Exception {
        openComments(6);
        assertTrue(Device.waitFor(() -> shown(com.galleto.disqusmodule.R.id.posts_no_posts), 10000));

        DisqusProvider.redirectUrl = "http://news.example.com/comments/signed-in/";
        Steps.play(device, "add");
        assertTrue(loginShown());
        WebView login = (WebView) device.current().findViewById(com.galleto.disqusmodule.R.id.login_webview);
        // Adding a post while signed out loads the service's OAuth authorize page with the app's
        // public key.
        assertTrue(shadowOf(login).getLastLoadedUrl().startsWith("https://disqus.com/api/oauth/2.0/authorize/?client_id=example-public-key"));

        Steps.play(device, "login");
        assertTrue(Device.waitFor(() -> shown(com.galleto.disqusmodule.R.id.posts_message_container), 10000));
        assertFalse(loginShown());

        // Posting with an empty message keeps the post button shown and adds nothing to the list.
        Steps.play(device, "post");
        Device.settle(1000);
        assertTrue(shown(com.galleto.disqusmodule.R.id.posts_post_message_button));
        assertEquals(0, posts().getAdapter().getItemCount());

        Device.click(device.current().findViewById(com.galleto.disqusmodule.R.id.posts_cancel_message_button));
        assertFalse(shown(com.galleto.disqusmodule.R.id.posts_message_container));
        Steps.play(device, "add");
        // With connections refused, the post fails: the wait ends once the post button is back,
        // and the loader must be hidden by then.
        assertTrue(offline(() -> shown(com.galleto.disqusmodule.R.id.posts_post_message_button), "type First!", "post"));
        assertFalse(shown(com.galleto.disqusmodule.R.id.posts_message_loader));

        // Online, the same text posts; the message area and the no-posts view close, and after a
        // further settle the count is still 2, so the post was added once.
        post("First!", 2);
        assertEquals("Signed-in Reader: First!", rows().get(1).trim());
        assertFalse(shown(com.galleto.disqusmodule.R.id.posts_message_container));
        assertFalse(shown(com.galleto.disqusmodule.R.id.posts_no_posts));
        Device.settle(1000);
        assertEquals(2, posts().getAdapter().getItemCount());
    }

    @Test
    public void aPostRefusedForItsTokenOpensTheLoginScreenAgain() throws Exception {
        // A stored token the server refuses is placed before the app starts, so the comments still
        // load but posting with it fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("DisqusAccessToken", 0).edit()
                .putString(".access_token", "expired-token").commit();
        openComments(1);
        assertTrue(Device.waitFor(() -> posts().getAdapter().getItemCount() == 5, 10000));

        // Tapping a post row opens the message area directly, since a token is already stored.
        Steps.play(device, "tap 2");
        assertTrue(shown(com.galleto.disqusmodule.R.id.posts_message_container));
        Steps.play(device, "type Hello");
        Steps.play(device, "post");
        // The refused post brings the login screen back, and the list keeps its five items.
        assertTrue(Device.waitFor(this::loginShown, 10000));
        assertEquals(5, posts().getAdapter().getItemCount());
    }
}
