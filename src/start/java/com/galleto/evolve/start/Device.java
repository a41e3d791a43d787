package com.galleto.evolve.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.galleto.disqusmodule.util.VolleySingleton;
import com.galleto.evolve.activity.MainActivity;
import com.galleto.evolve.model.ArticleListData;
import com.galleto.evolve.model.MenuSettings;
import com.galleto.evolve.util.RateVersionCheckPromptUtil;
import com.galleto.evolve.util.network.VolleyRequest;
import com.milavel.fragmentmanager.activity.NavigationActivity;
import com.milavel.fragmentmanager.model.MenuSelection;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import hotchemi.android.rate.AppRate;
import stubs.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part under Robolectric: the launcher start, the activity stack (starting the
 * activities the app asks for and dropping the ones that finish), the main looper while network
 * replies arrive, and a user's taps. It reads the screen back as text.
 */
public class Device {

    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    /** Intents for other apps (browser, share chooser, app store), which open outside this app. */
    public final List<Intent> outside = new ArrayList<>();

    /**
     * Starts the stub server and opens MainActivity as the launcher does, then follows it.
     */
    public Activity launch() throws Exception {
        StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        mStack.add(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        follow();
        return current();
    }

    /**
     * The user leaves the app and opens it again from the launcher: its process ends, and its
     * stored preferences stay, as on a device.
     */
    public Activity relaunch() throws Exception {
        close();
        ShadowDialog.reset();
        endProcess();
        // the new process starts with the application's onCreate
        RuntimeEnvironment.getApplication().onCreate();
        return launch();
    }

    /**
     * Closes every screen of the app, top first, so that none of them is laid out or drawn again.
     */
    public void close() {
        while (!mStack.isEmpty()) {
            mStack.remove(mStack.size() - 1).close();
        }
    }

    public AppCompatActivity current() {
        return (AppCompatActivity) mStack.get(mStack.size() - 1).get();
    }

    /**
     * Starts every activity the app asked for, on top of the stack, and closes those that finished,
     * resuming the one that comes back on top.
     */
    @SuppressWarnings("unchecked")
    public void follow() throws Exception {
        idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                outside.add(next);
                continue;
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> top = mStack.get(mStack.size() - 1);
            if (top.get().isResumed()) {
                top.pause();
            }
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next).setup();
            // CLEAR_TASK drops the whole task, CLEAR_TOP an earlier screen of the same class and all above it.
            int from = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? 0 : mStack.size();
            for (int i = 0; (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < from; i++) {
                if (mStack.get(i).get().getClass() == type) {
                    from = i;
                }
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (i >= from || mStack.get(i).get().isFinishing()) {
                    mStack.remove(i).close();
                } else if (mStack.get(i) == top) {
                    top.stop();
                }
            }
            mStack.add(started);
            idle();
        }
        boolean topFinished = false;
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (mStack.get(i).get().isFinishing()) {
                topFinished |= i == mStack.size() - 1;
                mStack.remove(i).close();
            }
        }
        if (topFinished && !mStack.isEmpty()) {
            mStack.get(mStack.size() - 1).restart().resume();
        }
        idle();
    }

    /**
     * Ends the app's process: its singletons go, as they would with the process, so that the next
     * start in this JVM (Robolectric keeps classes between tests) begins afresh.
     */
    public static void endProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{MenuSettings.class, ArticleListData.class, VolleyRequest.class,
                VolleySingleton.class, MenuSelection.class, AppRate.class, RateVersionCheckPromptUtil.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    if (field.get(null) instanceof VolleyRequest) {
                        // its replies would otherwise land in the next start
                        ((VolleyRequest) field.get(null)).getRequestQueue().stop();
                    } else if (field.get(null) instanceof VolleySingleton) {
                        ((VolleySingleton) field.get(null)).getRequestQueue().stop();
                    }
                    field.set(null, null);
                }
            }
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /**
     * Turns the device: the current activity gets the new orientation, and is made anew from its
     * saved state unless its manifest entry says it handles the change itself.
     */
    public void rotate() {
        boolean landscape = current().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
        Activity before = current();
        mStack.get(mStack.size() - 1).configurationChange();
        if (current() != before) {
            mStack.get(mStack.size() - 1).visible();
        }
        idle();
    }

    /**
     * Whether the toolbar's home button is the drawer toggle rather than the back arrow.
     */
    public static boolean isDrawerToggleShown(NavigationActivity activity) {
        try {
            Field toggle = NavigationActivity.class.getDeclaredField("mToggle");
            toggle.setAccessible(true);
            return ((ActionBarDrawerToggle) toggle.get(activity)).isDrawerIndicatorEnabled();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The frames a device draws while the drawer is out, which slide it to rest, open or closed.
     */
    public static void slideDrawer(Activity activity) {
        DrawerLayout layout = (DrawerLayout) activity.findViewById(com.milavel.fragmentmanager.R.id.drawer);
        if (layout == null) {
            return;
        }
        for (int frame = 0; (frame == 0 || layout.isDrawerVisible(Gravity.LEFT)) && frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            layout.computeScroll();
        }
        // as a device's last invalidate does: the scrim follows the drawer to rest
        layout.computeScroll();
    }

    /**
     * The dialog shown last of those still showing.
     */
    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    public boolean hasActivity() {
        return !mStack.isEmpty();
    }

    public void back() throws Exception {
        current().onBackPressed();
        follow();
    }

    /**
     * Runs what is due on the main looper, including replies Volley has delivered.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app run (network replies, delayed posts) until the condition holds, or for at most
     * timeoutMs. Returns whether it held.
     */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Lets the app run for a while, so that replies and delayed work land.
     */
    public static void settle(long ms) throws Exception {
        waitFor(() -> false, ms);
    }

    /**
     * A finger's tap in the middle of the view, sent through its parents' touch handling.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        idle();
    }

    /**
     * Two quick taps on the view.
     */
    public static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        for (long[] event : new long[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP},
                {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            view.onTouchEvent(MotionEvent.obtain(now, now + event[0], (int) event[1], 5, 5, 0));
        }
        idle();
    }

    /**
     * A tap on a button or image the user can see.
     */
    public static void click(View view) {
        if (view == null || !view.isShown()) {
            throw new IllegalStateException("That is not on screen");
        }
        view.performClick();
        idle();
    }

    /**
     * Scrolls the list to the row at position and taps it.
     */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new IllegalStateException("Row " + position + " is not on screen");
        }
        tap(holder.itemView);
    }

    /**
     * What the screen shows: the activity, the toolbar title, each shown text (list rows one a
     * line), outside intents and a dialog on top.
     */
    public String describe() {
        StringBuilder out = new StringBuilder();
        AppCompatActivity activity = current();
        out.append("== ").append(activity.getClass().getSimpleName());
        if (activity.getSupportActionBar() != null && activity.getSupportActionBar().isShowing()) {
            out.append(" | title: \"").append(activity.getTitle()).append('"');
        }
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            TreeMap<String, Object> shown = new TreeMap<>();
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String || extras.get(key) instanceof Integer) {
                    shown.put(key, extras.get(key));
                }
            }
            if (!shown.isEmpty()) {
                out.append(" | extras: ").append(shown);
            }
        }
        if (activity instanceof NavigationActivity) {
            out.append(isDrawerToggleShown((NavigationActivity) activity) ? " | drawer toggle" : " | back arrow");
        }
        View titleImage = activity.findViewById(com.milavel.fragmentmanager.R.id.toolbar_image);
        if (titleImage != null && titleImage.isShown()) {
            out.append(" | title image");
        }
        out.append('\n');
        texts(activity.getWindow().getDecorView(), out, "  ");
        Dialog dialog = topDialog();
        if (dialog != null) {
            out.append("  [dialog]\n");
            texts(dialog.getWindow().getDecorView(), out, "    ");
        }
        for (Intent intent : outside) {
            out.append("  [opens outside the app] ").append(intent).append('\n');
        }
        outside.clear();
        return out.toString();
    }

    private static void texts(View view, StringBuilder out, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            out.append(indent).append("[list of ").append(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()).append(" rows]\n");
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row, "");
                if (row.length() > 0) {
                    out.append(indent).append("  row ").append(list.getChildAdapterPosition(list.getChildAt(i)))
                            .append(": ").append(row.toString().trim().replace("\n", " | ")).append('\n');
                }
            }
        } else if (view instanceof ViewPager) {
            // Only the page in view; the pager keeps its neighbours laid out beside it.
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    texts(pager.getChildAt(i), out, indent);
                }
            }
        } else if (view instanceof VideoView) {
            out.append(indent).append("[video ").append(shadowOf((VideoView) view).getVideoURIString()).append("]\n");
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            out.append(indent).append("[web page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("]\n");
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            String page = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("(?s)<head>.*</head>", "");
            out.append(indent).append(Html.fromHtml(page).toString().replace('\uFFFC', ' ').trim().replaceAll("\\s+", " ")).append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(indent).append(text.toString().replace("\n", " ")).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out, indent);
            }
        }
    }
}
