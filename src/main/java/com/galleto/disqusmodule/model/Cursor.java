/*
 * Paging state from a list call: whether another page exists, the token that asks for it, and an
 * id, read by Gson from "hasNext", "next" and "id".
 */
package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cursor implements Serializable {

    /**
     * Starts as true with next as an empty string, so a Cursor made directly reports a further
     * page and an empty token.
     */
    @SerializedName("hasNext")
    private boolean mHasNext = true;

    @SerializedName("next")
    private String mNext = "";

    @SerializedName("id")
    private String mId;
    
    
    public boolean hasNext() {
        return mHasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.mHasNext = hasNext;
    }

    public String getNext() {
        return mNext;
    }

    public void setNext(String next) {
        this.mNext = next;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }
	
}
