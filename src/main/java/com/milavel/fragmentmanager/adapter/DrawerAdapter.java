/*
 * Backs the navigation drawer's list with an ArrayAdapter of NavigationMenuItem, showing each
 * item's icon and title in a list_item_drawer row. getView reuses a recycled row when the list
 * offers one and always sets both views again, so a reused row never keeps the previous item's
 * icon or title.
 */
package com.milavel.fragmentmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavel.fragmentmanager.R;
import com.milavel.fragmentmanager.model.NavigationMenuItem;

import java.util.List;

/**
 * Drawer rows: each section's icon and title, in the order they were added.
 */
public class DrawerAdapter extends ArrayAdapter<NavigationMenuItem> {

    public DrawerAdapter(Context context, List<NavigationMenuItem> items) {
        // The layout id passed to super is used only by ArrayAdapter's own getView, which this
        // class overrides.
        super(context, R.layout.list_item_drawer, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_drawer, parent, false);
        }
        // An item whose icon is 0 shows no image, since setImageResource with 0 sets no drawable.
        NavigationMenuItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.drawer_item_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.drawer_item_title)).setText(item.getTitle());
        return convertView;
    }
}
