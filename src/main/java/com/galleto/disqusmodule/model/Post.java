package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One comment of a thread, as listed by threads/listPosts and returned by posts/create. parent is
 * the id of the post this one replies to, or null for a top-level post.
 */
public class Post extends ListItem {

    @SerializedName("id")
    private String mId;

    @SerializedName("parent")
    private String mParent;

    @SerializedName("message")
    private String mMessage;

    /**
     * ISO 8601 time, so comparing the strings orders posts by time.
     */
    @SerializedName("createdAt")
    private String mCreated;

    @SerializedName("author")
    private Author mAuthor;

    public String getId() {
        return mId;
    }

    public String getParent() {
        return mParent;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getCreated() {
        return mCreated;
    }

    public Author getAuthor() {
        return mAuthor;
    }
}
