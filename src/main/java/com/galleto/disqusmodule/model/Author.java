package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

/**
 * The writer of a {@link Post}: display name and avatar images.
 */
public class Author {

    @SerializedName("name")
    private String mName;

    @SerializedName("avatar")
    private Avatar mAvatar;

    public String getName() {
        return mName;
    }

    public Avatar getAvatar() {
        return mAvatar;
    }
}
