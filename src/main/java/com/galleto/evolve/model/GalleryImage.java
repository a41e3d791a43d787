/*
 * Holds one gallery image's URL, text and headline, and can be passed between Android components
 * as a Parcelable. A Parcel is read back by position, so writeToParcel and the Parcel constructor
 * must handle the three strings in the same order. Android uses CREATOR to rebuild single
 * instances and arrays.
 */
package com.galleto.evolve.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One slideshow image of a gallery: its URL, description text and headline.
 */
public class GalleryImage implements Parcelable {
    private String mUrl;
    private String mText;
    private String mHeadline;

    public GalleryImage() {
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public void setHeadline(String headline) {
        mHeadline = headline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order url, text, headline, and the constructor below reads them back in
        // that order. A new field must go in the same place in both, or every value after it is
        // read into the wrong field.
        dest.writeString(mUrl);
        dest.writeString(mText);
        dest.writeString(mHeadline);
    }

    protected GalleryImage(Parcel in) {
        mUrl = in.readString();
        mText = in.readString();
        mHeadline = in.readString();
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        public GalleryImage createFromParcel(Parcel source) {
            return new GalleryImage(source);
        }

        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
