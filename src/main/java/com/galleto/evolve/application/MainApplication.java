package com.galleto.evolve.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.galleto.disqusmodule.DisqusProvider;
import com.galleto.evolve.R;
import com.galleto.evolve.activity.ArticleListActivity;
import com.galleto.evolve.activity.ForumActivity;
import com.galleto.evolve.model.GATracker;
import com.galleto.evolve.model.MenuSettings;
import com.galleto.evolve.util.DefaultImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.milavel.fragmentmanager.model.NavigationMenuItem;

/**
 * Runs once per process before any activity. It sets up analytics, the image loader and the
 * comments provider, then builds the navigation menu.
 */
public class MainApplication extends Application {
    /**
     * While this is false, debugWatchRef does nothing and refWatcher stays null.
     */
    private static boolean DEBUG = false;

    /**
     * Sends the object to leak canary to be used to check the memory state of the class
     * @param context Context to be used to get the application context
     * @param o Object to be checked
     */
    public static void debugWatchRef(Context context, Object o) {
        // The cast only succeeds if the manifest names this class as the application; otherwise it
        // throws ClassCastException.
        MainApplication application = (MainApplication) context.getApplicationContext();
        if (DEBUG && application.refWatcher != null) {
            application.refWatcher.watch(o);
        }
    }
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();


        //Initializes the google analytics tracker with the correct tracking id
        new GATracker.Builder()
                .setContext(this)
                .setTrackingId(getResources().getString(R.string.ga_tracking))
                .build();

        //Set up LeakCanary only when debugging is enabled
        if (DEBUG) {
            refWatcher = LeakCanary.install(this);
        }

        //initializes the UniversalImageLoader with the default display options
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(DefaultImageDisplayOptions.defaultOptions())
                .build();
        // This must run before any displayImage call, such as the header image in ArticleFragment.
        ImageLoader.getInstance().init(config);

        //Initializes the comments provider with the strings from the string resources
        new DisqusProvider.Builder()
                .setPublicKey(getApplicationContext().getResources().getString(R.string.disqus_pubic))
                .setPrivateKey(getApplicationContext().getResources().getString(R.string.disqus_private))
                .setRedirectUrl(getApplicationContext().getResources().getString(R.string.disqus_redirect))
                .build();

        //start loading the menu
        setUpMenu();
    }

    /**
     * The string arrays are read in parallel by index i. Each must hold at least as many entries
     * as menu_items, or the loop throws ArrayIndexOutOfBoundsException. A missing icon yields -1.
     */
    private void setUpMenu() {

        Resources res = getResources();
        String[] menuItems = res.getStringArray(R.array.menu_items);
        String[] tagItems = res.getStringArray(R.array.menu_item_tags);
        String[] categoryItems = res.getStringArray(R.array.menu_item_categories);
        String[] specialUrls = res.getStringArray(R.array.menu_item_special_url);
        TypedArray menuImages = res.obtainTypedArray(R.array.menu_icons);

        for (int i = 0; i < menuItems.length; i++) {
            NavigationMenuItem navigationMenuItem = new NavigationMenuItem();
            Bundle bundle = new Bundle();
            bundle.putString("special-url", specialUrls[i]);
            bundle.putString("category", categoryItems[i]);
            bundle.putString("tag", tagItems[i]);
            navigationMenuItem.setIntentClass(ArticleListActivity.class);
            navigationMenuItem.setBundle(bundle);
            navigationMenuItem.setIcon(menuImages.getResourceId(i, -1));
            navigationMenuItem.setTitle(menuItems[i]);
            navigationMenuItem.setNotificationCount(-1);

            // Only the exact value "forums" switches to ForumActivity. Any other special URL keeps
            // ArticleListActivity and is passed on through the bundle.
            if (!specialUrls[i].isEmpty()) {
                if (specialUrls[i].equals("forums")) {
                    navigationMenuItem.setIntentClass(ForumActivity.class);
                }
            }
            // Items are appended in array order, so the menu order follows the resource order.
            MenuSettings.getInstance().addItem(navigationMenuItem);
        }
        //Recycle the array
        menuImages.recycle();

    }
}
