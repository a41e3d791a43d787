package com.galleto.evolve;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galleto.evolve.model.Advertisement;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.ArticleListData;
import com.galleto.evolve.model.Loader;
import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Runs the app as the start does: launched by the device, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    protected final Device device = new Device();

    /**
     * The test's screens close before the process ends, so no late reply lays them out in the
     * next test.
     */
    @After
    public void endProcess() throws Exception {
        device.close();
        Device.endProcess();
    }

    /** Launches the app and waits for the first section's first page. */
    protected void launched() throws Exception {
        device.launch();
        assertTrue(loaded(25));
    }

    /** Plays the steps with every connection refused, and waits until the condition holds. */
    protected boolean offline(Callable<Boolean> until, String... steps) throws Exception {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            for (String step : steps) {
                Steps.play(device, step);
            }
            return Device.waitFor(until, 10000);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    protected static ArrayList entries() {
        return ArticleListData.shared(RuntimeEnvironment.getApplication()).getArticles();
    }

    /** Titles of the articles in the shared list, in order. */
    protected static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Object entry : entries()) {
            if (entry instanceof Article) {
                titles.add(((Article) entry).getTitle());
            }
        }
        return titles;
    }

    /** Waits until the list ends with a loader after holding at least count articles or videos. */
    protected static boolean loaded(int count) throws Exception {
        return Device.waitFor(() -> entries().size() > count && entries().get(entries().size() - 1) instanceof Loader, 10000);
    }

    protected RecyclerView list() {
        return (RecyclerView) device.current().findViewById(R.id.article_list_recycler);
    }

    protected String errorText() {
        TextView error = (TextView) device.current().findViewById(R.id.article_list_error);
        return error.isShown() ? error.getText().toString() : null;
    }

    protected static int ads() {
        int ads = 0;
        for (Object entry : entries()) {
            ads += entry instanceof Advertisement ? 1 : 0;
        }
        return ads;
    }
}
