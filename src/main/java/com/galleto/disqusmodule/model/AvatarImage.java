/*
 * Wraps one avatar image, whose address Gson reads from the JSON key "permalink".
 */
package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

public class AvatarImage {

    @SerializedName("permalink")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
