package com.galleto.disqusmodule.util.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galleto.disqusmodule.util.VolleySingleton;

/**
 *
 * The base request that will hold the globals and generic response handling for each request.
 *
 */
public class BaseRequest<T> implements Response.ErrorListener, Response.Listener<T> {

    protected ConnectionListener mConnectionListener;
    protected RequestQueue mRequestQueue;
    protected Context mContext;

    /**
     * Every instance uses the one shared Volley queue, so no request object starts threads of its
     * own.
     */
    public BaseRequest(Context context, ConnectionListener connectionListener) {
        this.mContext = context;
        this.mRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        this.mConnectionListener = connectionListener;
    }
    
    /**
     * Only the localized message is forwarded. It can be null when the error carries no message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        mConnectionListener.connectionError(error.getLocalizedMessage());
    }

    /**
     * The parsed response is passed to the listener unchanged.
     */
    @Override
    public void onResponse(T response) {
        mConnectionListener.connectionFinished(response);
    }
}
