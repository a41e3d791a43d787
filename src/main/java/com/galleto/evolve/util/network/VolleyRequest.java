/*
 * Holds one Volley RequestQueue for the whole process and creates it on the first call to shared;
 * contexts passed on later calls are not used.
 */
package com.galleto.evolve.util.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyRequest {
    private static VolleyRequest mInstance;
    private RequestQueue mRequestQueue;
    
    public static VolleyRequest shared(Context context) {
        if(mInstance == null) {
            mInstance = new VolleyRequest(context);
        }
        return mInstance;
    }
    
    public VolleyRequest(Context context) {
    	// The second argument of this Volley overload sets the disk cache size in bytes.
    	mRequestQueue = Volley.newRequestQueue(context, 10000000);
    }
    
    public RequestQueue getRequestQueue() {
    	return mRequestQueue;
    }
}
