/*
 * Holds one ad row of a list. create inflates the row layout, the constructor binds its ad view,
 * and bind sets up that view for an item and starts its request. The ad stays hidden until a load
 * succeeds, and destroy releases the ad view when the row is done.
 */
package com.galleto.evolve.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;
import com.galleto.evolve.model.Advertisement;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdvertisementViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.list_item_advertisement_ad)
    PublisherAdView mAdView;

    public AdvertisementViewHolder(View itemView) {
        super(itemView);
        // Each holder binds the ad view in its own row, as a view shows in one row only.
        ButterKnife.inject(this, itemView);
    }

    public static AdvertisementViewHolder create(ViewGroup parent) {
        return new AdvertisementViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_advertisement, parent, false));
    }

    public static void bind(final AdvertisementViewHolder viewHolder, Advertisement item) {
        // The whole setup is skipped when no ad view was bound.
        if(viewHolder.getAdView() != null) {
            // Hidden first so a recycled row shows no stale ad until the new one loads.
            viewHolder.mAdView.setVisibility(View.GONE);
            // Sizes are set before the request, which needs them.
            viewHolder.mAdView.setAdSizes(item.getAdSizes());
            // Each bind replaces the listener, so only the latest item's load result toggles this
            // row's visibility.
            viewHolder.mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    viewHolder.mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    viewHolder.mAdView.setVisibility(View.VISIBLE);
                }
            });
            item.requestAd(viewHolder.mAdView);
        }
    }

    public void destroy() {
        if(mAdView != null) {
            mAdView.destroy();
        }
    }

    public PublisherAdView getAdView() {
        return mAdView;
    }
}
