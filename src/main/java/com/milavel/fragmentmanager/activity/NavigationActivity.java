/*
 * Abstract base activity that pairs a toolbar with a left navigation drawer whose entries
 * subclasses add during init. The drawer selection is kept in the MenuSelection singleton, which
 * outlives each activity. Choosing a different entry records its index and, after a short delay,
 * starts that entry's activity with CLEAR_TOP and finishes this one. One flag, mShowBackButton,
 * decides whether the home button shows the drawer indicator and toggles the drawer, or shows an
 * up arrow and acts as back. That flag is restored from saved state and defaults to true.
 */
package com.milavel.fragmentmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milavel.fragmentmanager.R;
import com.milavel.fragmentmanager.adapter.DrawerAdapter;
import com.milavel.fragmentmanager.model.MenuSelection;
import com.milavel.fragmentmanager.model.NavigationMenuItem;
import com.milavel.fragmentmanager.view.TappableImageView;

import java.util.ArrayList;

public abstract class NavigationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, TappableImageView.TappableImageViewListener {

    /**
     * Delay in milliseconds passed to postDelayed in onItemClick.
     */
    private static final int DRAWER_DELAY = 250;

    private DrawerAdapter mDrawerAdapter;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mToggle;
    private Toolbar mToolbar;
    private ListView mListView;
    private Handler mHandler;
    private TappableImageView mToolbarImage;
    private boolean mShouldShowTitle;
    /**
     * Restored from saved state, or set to true, in onCreate before any read; false means drawer
     * mode.
     */
    private Boolean mShowBackButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        if (savedInstanceState != null) {
            MenuSelection.getInstance().setSelectedIndex(savedInstanceState.getInt("selectedIndex"));
            mShowBackButton = savedInstanceState.getBoolean("showBackButton");
        } else {
            mShowBackButton = true;
        }

        // Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mToolbarImage = (TappableImageView) findViewById(R.id.toolbar_image);
        mToolbarImage.setListener(this);


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mToggle);
        mDrawerAdapter = new DrawerAdapter(this, new ArrayList<NavigationMenuItem>());

        mListView = (ListView) findViewById(R.id.drawer_list);
        mListView.setAdapter(mDrawerAdapter);
        mListView.setOnItemClickListener(this);
        mHandler = new Handler();

        // Runs after the adapter and handler exist, so subclasses can call addSection here. It
        // also runs before setupToolbarItems, so a showNavigationButton call here decides the home
        // icon.
        init(savedInstanceState);

        setupToolbarItems();
    }

    public abstract void init(Bundle bundle);

    /**
     * Only setupToolbarItems, run once from onCreate, applies this flag to the icon; a later call
     * still switches onOptionsItemSelected to drawer handling.
     */
    public void showNavigationButton() {
        mShowBackButton = false;
    }

    public void setShowBackButton() {
        mShowBackButton = true;
    }

    private void setupToolbarItems() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        if (!mShowBackButton) {
            mToggle .setDrawerIndicatorEnabled(true);
        } else {
            mToggle.setDrawerIndicatorEnabled(false);
        }

        // Matches the indicator to whether the drawer is currently open.
        mToggle.syncState();
    }

    public void addSection(NavigationMenuItem navigationMenuItem) {
        mDrawerAdapter.add(navigationMenuItem);
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, final int index, long id) {
        mDrawerLayout.closeDrawer(Gravity.LEFT);

        // Tapping the entry that is already selected only closes the drawer.
        if (index != MenuSelection.getInstance().getSelectedIndex()) {
            MenuSelection.getInstance().setSelectedIndex(index);

            // With DRAWER_DELAY at 250, the new activity starts a quarter second after the drawer
            // begins closing; index is final so the runnable can read it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForIndex(index);
                }
            }, DRAWER_DELAY);
        }
    }

    /**
     * The chosen item's class, icon and rootTask are stored in MenuSelection before this activity
     * finishes; NO_ANIMATION and overridePendingTransition(0, 0) suppress the switch animations.
     */
    private void startActivityForIndex(int index) {
        Intent intent = new Intent(this, mDrawerAdapter.getItem(index).getIntentClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        MenuSelection.getInstance().setClass(mDrawerAdapter.getItem(index).getIntentClass());
        MenuSelection.getInstance().setRootTask(true);
        MenuSelection.getInstance().setResId(mDrawerAdapter.getItem(index).getIcon());

        startActivity(intent);
        finish();

        overridePendingTransition(0, 0);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads selectedIndex and showBackButton back.
        outState.putInt("selectedIndex", MenuSelection.getInstance().getSelectedIndex());
        outState.putBoolean("rootTask", MenuSelection.getInstance().isRootTask());
        outState.putBoolean("showBackButton", mShowBackButton);
    }

    public void onBackPressed() {
        // An open drawer is closed first; back leaves the activity only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    public void setToolbarImage(int resId, boolean shouldShowTitle) {
        mShouldShowTitle = shouldShowTitle;
        mToolbarImage.setImageResource(resId);

        // Passing true leaves the current title unchanged rather than restoring one.
        if (!mShouldShowTitle) {
            setTitle("");
        }
    }

    public void hideToolbarImage() {
        mToolbarImage.setVisibility(View.GONE);
    }

    public void showToolbarImage() {
        mToolbarImage.setVisibility(View.VISIBLE);
    }

    public void hideToolBar() {
        mToolbar.setVisibility(View.GONE);
    }

    public void showToolBar() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void disableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In drawer mode every menu item is handed to the toggle and reported as handled,
        // including items other than home.
        if (!mShowBackButton) {
            mToggle.onOptionsItemSelected(item);
            return true;
        } else {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    public void enableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Double taps on the toolbar image are ignored unless a subclass overrides this.
     */
    @Override
    public void onImageDoubleTapped() {
        // Do nothing
    }
}
