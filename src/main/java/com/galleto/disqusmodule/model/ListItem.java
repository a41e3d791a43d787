/*
 * Base for list entries; listType returns ITEM here, and subclasses such as Header override it to
 * report their own Type.
 */
package com.galleto.disqusmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ListItem implements Parcelable {

    protected Type listType() {
        return Type.ITEM;
    }

    public enum Type {
        HEADER,
        ITEM,
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }

}
