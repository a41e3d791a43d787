package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 *  Disqus response is the object received from call to the endpoint
 *  https://disqus.com/api/3.0/threads/listPosts.json?api_key=KEY&thread=THREAD&forum=FORUM;
 *
 */
public class DisqusResponse {

    /**
     * The "response" array holds one page of posts. It is null if the key is missing.
     */
    @SerializedName("response")
    private List<Post> mPosts;

    /* The next page cursor, if needed */
    @SerializedName("cursor")
    private Cursor mCursor;

    public List<Post> getPosts() {
        return mPosts;
    }

    public void setPost(List<Post> post) {
        this.mPosts = post;
    }

    public Cursor getCursor() {
        return mCursor;
    }

    public void setCursor(Cursor cursor) {
        this.mCursor = cursor;
    }

}
