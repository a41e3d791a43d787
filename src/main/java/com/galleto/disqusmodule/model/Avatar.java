/*
 * Holds the two avatar images of a Disqus author as Gson reads them: the JSON key "large" fills
 * the large image and "small" fills the small one, each as an AvatarImage.
 */
package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

public class Avatar {

    @SerializedName("large")
    private AvatarImage mLargeAvatarImage;

    @SerializedName("small")
    private AvatarImage mSmallAvatarImage;

    public AvatarImage getSmallAvatarImage() { return mSmallAvatarImage; }
    public void setSmallAvatarImage(AvatarImage url) { this.mSmallAvatarImage = url; }

    public AvatarImage getLargeAvatarImage() { return mLargeAvatarImage; }
    public void setLargeAvatarImage(AvatarImage url) { this.mLargeAvatarImage = url; }


}
