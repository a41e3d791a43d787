/*
 * Looks up a thread's details with a GET to threads/details.json, built from the thread and forum
 * ids. The reply parses into ThreadResponse and goes through BaseRequest to the
 * ConnectionListener.
 */
package com.galleto.disqusmodule.util.net;

import android.content.Context;

import com.android.volley.Request;
import com.galleto.disqusmodule.DisqusProvider;
import com.galleto.disqusmodule.model.ThreadResponse;

public class ThreadRequest extends BaseRequest<ThreadResponse> {

    public ThreadRequest(Context context, ConnectionListener connectionListener) {
        super(context, connectionListener);
    }

    public void getThreadInfo(String threadId, String forumId) {
        // The public key from DisqusProvider is the only credential sent, with no access token.
        String url = "https://disqus.com/api/3.0/threads/details.json?api_key="+DisqusProvider.publicKey+"&thread="+threadId+"&forum="+forumId;

        GsonRequest<ThreadResponse> request = new GsonRequest<>(Request.Method.GET,
                url, ThreadResponse.class, this, this);

        mRequestQueue.add(request);
    }
}
