/*
 * Holds one process-wide list of navigation menu items, created lazily on the first getInstance
 * call; addItem appends in call order and getList hands out that same list, so callers see later
 * additions.
 */
package com.galleto.evolve.model;

import com.milavel.fragmentmanager.model.NavigationMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuSettings {

    private static MenuSettings mInstance;

    private List<NavigationMenuItem> mNavigationMenuItemList = new ArrayList<NavigationMenuItem>();

    public static MenuSettings getInstance() {
        if (mInstance == null) {
            mInstance = new MenuSettings();
        }
        return mInstance;
    }

    public List<NavigationMenuItem> getList() {
        return mNavigationMenuItemList;
    }

    public void addItem(NavigationMenuItem navigationMenuItem) {
        mNavigationMenuItemList.add(navigationMenuItem);
    }
}
