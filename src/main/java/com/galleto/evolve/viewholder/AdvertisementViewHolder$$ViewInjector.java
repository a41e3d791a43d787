/*
 * Finds the ad view by id in the given source, casts it to the holder's field type and stores it;
 * reset clears that field again.
 */
package com.galleto.evolve.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.galleto.evolve.R;

public class AdvertisementViewHolder$$ViewInjector<T extends AdvertisementViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes the lookup fail with an error naming the quoted field.
        view = finder.findRequiredView(source, R.id.list_item_advertisement_ad, "field 'mAdView'");
        target.mAdView = finder.castView(view, R.id.list_item_advertisement_ad, "field 'mAdView'");
    }

    @Override
    public void reset(T target) {
        target.mAdView = null;
    }
}
