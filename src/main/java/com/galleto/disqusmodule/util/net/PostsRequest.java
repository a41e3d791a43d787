/*
 * Fetches one page of a thread's posts, oldest first, with a GET to threads/listPosts.json. The
 * parsed DisqusResponse carries the posts and the Cursor for the following page.
 */
package com.galleto.disqusmodule.util.net;

import android.content.Context;

import com.android.volley.Request;
import com.galleto.disqusmodule.DisqusProvider;
import com.galleto.disqusmodule.model.DisqusResponse;

public class PostsRequest extends BaseRequest<DisqusResponse> {

    public PostsRequest(Context context, ConnectionListener connectionListener) {
        super(context, connectionListener);
    }

    public void requestPosts(String forumId, String threadId, int limit, String cursor) {

        // Each value is joined into the query as given. For example, limit 25 with an empty cursor
        // ends the URL in "&limit=25&cursor=".
        String url = "https://disqus.com/api/3.0/threads/listPosts.json?api_key="+DisqusProvider.publicKey+"&thread="+threadId+
        "&forum=" + forumId + "&order=asc&limit=" + limit + "&cursor=" + cursor;

        GsonRequest<DisqusResponse> request = new GsonRequest<>(Request.Method.GET,
                url, DisqusResponse.class, this, this);

        mRequestQueue.add(request);
    }
}
