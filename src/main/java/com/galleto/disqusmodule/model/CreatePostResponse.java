/*
 * Gson target for the reply to a post-creation call, pairing the numeric "code" field with the
 * created Post found under the "response" key.
 */
package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

public class CreatePostResponse {

    @SerializedName("code")
    private int mCode;
    @SerializedName("response")
    private Post mPost;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public Post getPost() {
        return mPost;
    }
    
    public void setPost(Post post) {
        this.mPost = post;
    }
}
