/*
 * Publishes a new comment on a Disqus thread with a POST to posts/create.json, acting as the user
 * who owns the access token. The reply is parsed into CreatePostResponse and passed through
 * BaseRequest to the ConnectionListener.
 */
package com.galleto.disqusmodule.util.net;

import android.content.Context;

import com.android.volley.Request;
import com.galleto.disqusmodule.DisqusProvider;
import com.galleto.disqusmodule.model.CreatePostResponse;

import java.util.HashMap;

public class CreatePostRequest extends BaseRequest<CreatePostResponse> {

    public CreatePostRequest(Context context, ConnectionListener connectionListener) {
        super(context, connectionListener);
    }

    public void post(String message, String threadId, String accessToken, String parent) {
        String url = "https://disqus.com/api/3.0/posts/create.json";

        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("thread", threadId);
        params.put("api_key", DisqusProvider.publicKey);
        params.put("message", message);

        // parent must not be null, or isEmpty throws. An empty string leaves the key out and makes
        // a top-level post, while a post id makes the message a reply to that post.
        if(!parent.isEmpty()) {
            params.put("parent", parent);
        }

        GsonRequest<CreatePostResponse> request = new GsonRequest<>(Request.Method.POST,
                url, CreatePostResponse.class, params, this, this);

        mRequestQueue.add(request);
    }
}
