/*
 * A mutable bean for one drawer entry: a title and icon to display, plus the activity class and
 * Bundle to launch. Each field stays null or 0 until its setter is called.
 */
package com.milavel.fragmentmanager.model;

import android.os.Bundle;

/**
 * One drawer section: its title and icon, and the activity (with its bundle) that the section
 * opens.
 */
public class NavigationMenuItem {
    private String mTitle;
    private int mIcon;
    private Class mIntentClass;
    /**
     * The Bundle is stored as given, not copied, so later changes by the caller are seen by
     * whoever reads it back.
     */
    private Bundle mBundle;
    private int mNotificationCount;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * A drawable resource id, which DrawerAdapter passes to setImageResource.
     */
    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        this.mIcon = icon;
    }

    public Class getIntentClass() {
        return mIntentClass;
    }

    public void setIntentClass(Class intentClass) {
        this.mIntentClass = intentClass;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    public void setNotificationCount(int notificationCount) {
        this.mNotificationCount = notificationCount;
    }
}
