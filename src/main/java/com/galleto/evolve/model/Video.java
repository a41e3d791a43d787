/*
 * Carries one video's title, two stream URLs, two images, two dates and a length, and can be
 * passed between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR is what rebuilds instances on the receiving
 * side.
 */
package com.galleto.evolve.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class containing all the necessary video data needed for the player
 */
public class Video implements Parcelable{

    private String mTitle;

    private String mUrlHD;
    private String mUrlSD;

    private String mImage;
    private String mSnapShot;

    private String mDate;
    private String mModifiedDate;

    private int mLength;

    /**
     * Constructor
     */
    public Video() {}

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrlHD() {
        return mUrlHD;
    }

    public void setUrlHD(String urlHD) {
        mUrlHD = urlHD;
    }

    public String getUrlSD() {
        return mUrlSD;
    }

    public void setUrlSD(String urlSD) {
        mUrlSD = urlSD;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getSnapShot() {
        return mSnapShot;
    }

    public void setSnapShot(String snapShot) {
        mSnapShot = snapShot;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getModifiedDate() {
        return mModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        mModifiedDate = modifiedDate;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        mLength = length;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, seven strings then the int;
     * reordering or adding a field on only one side shifts every later value.
     */
    protected Video(Parcel in) {
        mTitle = in.readString();
        mUrlHD = in.readString();
        mUrlSD = in.readString();
        mImage = in.readString();
        mSnapShot = in.readString();
        mDate = in.readString();
        mModifiedDate = in.readString();
        mLength = in.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any of the strings may be null; Parcel writeString records null and readString gives it back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mUrlHD);
        dest.writeString(mUrlSD);
        dest.writeString(mImage);
        dest.writeString(mSnapShot);
        dest.writeString(mDate);
        dest.writeString(mModifiedDate);
        dest.writeInt(mLength);
    }

    /**
     * Parcelable requires a public static CREATOR field, which the Android framework looks up by
     * reflection when unparceling.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        // Lets the framework allocate a Video array of the requested size when unparceling arrays.
        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

}
