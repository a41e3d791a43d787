/*
 * One ad slot in the mixed article list, holding a single ad request and the ad sizes chosen by
 * slot type. CELL slots accept four sizes, ending with a medium rectangle. TOP slots accept three.
 */
package com.galleto.evolve.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class Advertisement implements Parcelable {

    /**
     * Built at field initialisation, so every instance, whichever constructor made it, has a
     * request to load.
     */
    private transient PublisherAdRequest mPublisherAdRequest = new PublisherAdRequest.Builder().build();
    private transient AdSize[] mAdSizes;

    public enum AdvertisementType {
        CELL,
        TOP
    }

    public Advertisement() {
    }

    /**
     * A null type leaves mAdSizes null.
     */
    public Advertisement(AdvertisementType advertisementType) {
        if (advertisementType == AdvertisementType.CELL) {
            mAdSizes = new AdSize[4];
            mAdSizes[0] = AdSize.BANNER;
            mAdSizes[1] = AdSize.LARGE_BANNER;
            // AdSize dimensions are in density-independent pixels: 320 wide and 150 high.
            mAdSizes[2] = new AdSize(320, 150);
            mAdSizes[3] = AdSize.MEDIUM_RECTANGLE;
        } else if (advertisementType == AdvertisementType.TOP) {
            mAdSizes = new AdSize[3];
            mAdSizes[0] = AdSize.BANNER;
            mAdSizes[1] = AdSize.LARGE_BANNER;
            mAdSizes[2] = new AdSize(320, 150);
        }
    }

    public void requestAd(PublisherAdView adView) {
        // The same request object is reused on each call.
        adView.loadAd(mPublisherAdRequest);
    }

    public AdSize[] getAdSizes() {
        return mAdSizes;
    }

    public void setAdSizes(AdSize[] adSizes) {
        this.mAdSizes = adSizes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected Advertisement(Parcel in) {

    }

    /**
     * Parcel creator. createFromParcel goes through the protected Parcel constructor.
     */
    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        public Advertisement createFromParcel(Parcel source) {
            return new Advertisement(source);
        }

        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };
}
