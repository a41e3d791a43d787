/*
 * Gson target for a thread-details reply, whose Thread object sits under the JSON "response" key;
 * ThreadRequest parses into it.
 */
package com.galleto.disqusmodule.model;

import com.google.gson.annotations.SerializedName;

public class ThreadResponse {

    @SerializedName("response")
    private Thread mThread;

    public Thread getThread() {
        return mThread;
    }
    
    public void setThread(Thread thread) {
        mThread = thread;
    }
}
