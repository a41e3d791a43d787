/*
 * Holds a Disqus thread id read from the JSON "id" key, starting as an empty string rather than
 * null.
 */
package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

public class Thread {

    @SerializedName("id")
    private String mId = "";

    public String getId() {
        return mId;
    }
    
    public void setId(String id) {
        mId = id;
    }
}
