package com.galleto.evolve.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The entry that stands last in the list while more pages can load; it is drawn as a loading row.
 */
public class Loader implements Parcelable {

    public Loader() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Loader> CREATOR = new Creator<Loader>() {
        public Loader createFromParcel(Parcel source) {
            return new Loader();
        }

        public Loader[] newArray(int size) {
            return new Loader[size];
        }
    };
}
