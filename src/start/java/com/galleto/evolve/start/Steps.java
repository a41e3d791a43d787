/*
 * Plays one named user step against whatever screen the device shows now, by finding the needed
 * view by id on the current activity (or on the article page it holds) and acting on it directly,
 * much as a touch would. Every step then goes through the same tail: if an activity is still open
 * its drawer is slid, and the device is told to follow whatever screen the step led to. The
 * helpers below find the list, the article fragment and its page, the hidden refresh listener and
 * the sign-in redirect, and the tests call some of them as well.
 */
package com.galleto.evolve.start;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galleto.evolve.R;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's part in the start: one step a call, by name (README lists them).
 */
public class Steps {

    public static void play(Device device, String step) throws Exception {
        // The step splits once on its first space, so "tap 3" gives verb "tap" and argument "3",
        // while "drawer" gives verb "drawer" and an empty argument.
        String verb = step.split(" ", 2)[0];
        String arg = step.contains(" ") ? step.split(" ", 2)[1].trim() : "";
        Activity activity = device.current();
        switch (verb) {
            case "drawer":
                // With no argument the drawer only opens; with a number that row is clicked, which
                // opens another section or only closes the drawer.
                if (arg.isEmpty()) {
                    ((DrawerLayout) activity.findViewById(R.id.drawer)).openDrawer(Gravity.LEFT);
                } else {
                    // The number serves both as the drawer's child index and as the adapter
                    // position, so the two agree only while the drawer shows its rows from the
                    // first one.
                    ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
                    drawer.performItemClick(drawer.getChildAt(Integer.parseInt(arg)), Integer.parseInt(arg), 0);
                }
                Device.settle(400);
                break;
            case "tap":
                // The argument is an adapter position in the article list, or in the comments list
                // when the screen has no article list.
                Device.tapRow(list(activity), Integer.parseInt(arg));
                break;
            case "scroll":
                RecyclerView list = list(activity);
                // Jumping to the last adapter position is what brings the end of the list into
                // view; in the tests this is what makes the next page of comments load.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                break;
            case "refresh":
                // The pull gesture is skipped: the listener the layout would call is run directly.
                refreshListener(activity).onRefresh();
                break;
            case "search":
                SearchView search = (SearchView) activity.findViewById(R.id.action_search);
                // The search view is expanded before the query is set, and submitting with true
                // runs the search as the keyboard's search key would.
                search.setIconified(false);
                search.setQuery(arg, true);
                break;
            case "close-search":
                SearchView open = (SearchView) activity.findViewById(R.id.action_search);
                // The query is cleared without submitting, and only then is the view collapsed.
                open.setQuery("", false);
                open.setIconified(true);
                break;
            case "swipe":
                ((ViewPager) activity.findViewById(R.id.swipe_view_pager)).setCurrentItem(Integer.parseInt(arg), false);
                break;
            case "next":
                Device.click(page(activity).findViewById(R.id.article_next_page));
                break;
            case "previous":
                Device.click(page(activity).findViewById(R.id.article_previous_page));
                break;
            case "comments":
                Device.click(page(activity).findViewById(R.id.article_comments));
                break;
            case "link":
                // The article's WebView is the first child of its holder; handing the argument to
                // its client stands in for the user tapping a link to that URL.
                WebView content = (WebView) ((android.view.ViewGroup) page(activity).findViewById(R.id.article_web_holder)).getChildAt(0);
                shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, arg);
                break;
            case "share":
                shadowOf(activity).clickMenuItem(R.id.action_share);
                break;
            case "slide":
                ((ViewPager) page(activity).findViewById(R.id.slideshow_view_pager)).setCurrentItem(Integer.parseInt(arg), false);
                break;
            case "slide-tap":
                // The pager keeps neighbouring slides as children too, so the slide on screen is
                // the one whose left edge lies at the pager's scroll offset.
                ViewPager slides = (ViewPager) page(activity).findViewById(R.id.slideshow_view_pager);
                for (int i = 0; i < slides.getChildCount(); i++) {
                    if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                        // The user waits for the picture to show (its loader is up until then).
                        View image = slides.getChildAt(i).findViewById(R.id.view_pager_item_slideshow_image);
                        // Waits up to 5000 for the image to be shown before clicking it.
                        Device.waitFor(image::isShown, 5000);
                        Device.click(image);
                    }
                }
                break;
            case "add":
                Device.click(activity.findViewById(R.id.posts_add_post));
                break;
            case "login":
                signIn(activity);
                break;
            case "type":
                ((TextView) activity.findViewById(R.id.posts_message)).setText(arg);
                break;
            case "post":
                Device.click(activity.findViewById(R.id.posts_post_message_button));
                break;
            case "top":
                Device.doubleTap(activity.findViewById(com.milavel.fragmentmanager.R.id.toolbar_image));
                break;
            case "rotate":
                device.rotate();
                break;
            case "relaunch":
                device.relaunch();
                break;
            case "press":
                // Looks for a button on the topmost dialog whose text matches the argument,
                // ignoring case; with no dialog open, null is clicked.
                Dialog dialog = Device.topDialog();
                Device.click(dialog == null ? null : button(dialog.getWindow().getDecorView(), arg));
                break;
            case "home":
                shadowOf(activity).clickMenuItem(android.R.id.home);
                break;
            case "back":
                device.back();
                break;
            default:
                throw new IllegalArgumentException("Unknown step: " + step);
        }
        // A step such as back can close the last screen, so the drawer is slid only while an
        // activity is left, but the device is always told to follow.
        if (device.hasActivity()) {
            Device.slideDrawer(device.current());
        }
        device.follow();
    }

    /** The button in view whose text is the word, or null. */
    private static View button(View view, String word) {
        // Depth-first search in child order: the first button whose text matches is returned, and
        // a view that is not a ViewGroup ends its branch.
        if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(word)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView list(Activity activity) {
        View list = activity.findViewById(R.id.article_list_recycler);
        // The article list is tried first, and the comments screen's list is used when the screen
        // has none.
        return (RecyclerView) (list != null ? list : activity.findViewById(R.id.posts_recycler));
    }

    /**
     * The listener a pull on the list reaches: SwipeRefreshLayout keeps it to itself.
     */
    public static SwipeRefreshLayout.OnRefreshListener refreshListener(Activity activity) throws Exception {
        // The listener is a private field of the support library's layout, read by reflection
        // under this field name; if the library names it otherwise, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.article_list_refresh));
    }

    /**
     * The view of the article page the swipe screen shows now (or the article screen's own).
     */
    public static View page(Activity activity) {
        return article(activity).getView();
    }

    public static Fragment article(Activity activity) {
        // Only the swipe screen has this pager; without it, the article is the fragment in the
        // article screen's fragment holder.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.swipe_view_pager);
        if (pager == null) {
            return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        }
        // The pager's adapter is asked for the item at its current position to obtain the fragment
        // of the page shown now.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * The sign-in page's part, which a WebView plays on a device: the user signs in and the page
     * redirects to the app's redirect URL, which goes to the login screen's WebViewClient.
     */
    public static void signIn(Activity activity) throws Exception {
        WebView login = (WebView) activity.findViewById(com.galleto.disqusmodule.R.id.login_webview);
        // Fetches the URL the login WebView last loaded over plain HTTP, with redirects not
        // followed, so the server's redirect target can be read from the Location header.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(login).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        // The redirect target goes to the login screen's client as if the WebView were about to
        // load it, which is where the app takes over after sign-in.
        shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, redirect);
    }
}
