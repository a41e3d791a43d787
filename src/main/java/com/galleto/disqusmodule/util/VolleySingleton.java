/*
 * Keeps one Volley RequestQueue for the process, plus an ImageLoader on top of it whose memory
 * cache maps image URLs to decoded bitmaps. getInstance builds both on its first call and returns
 * the same instance afterwards. The queue is made from the application context, so the instance
 * does not hold on to the activity that first asked for it.
 */
package com.galleto.disqusmodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One request queue, shared by the Disqus requests, and an image loader (with a small memory
 * cache) for the comment avatars.
 */
public class VolleySingleton {

    /**
     * Set by the first getInstance call and kept from then on.
     */
    private static VolleySingleton mInstance;

    private final RequestQueue mRequestQueue;

    private final ImageLoader mImageLoader;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so LruCache counts entries rather than bytes. It keeps at
            // most 50 bitmaps whatever their size, and drops the least recently used one on the
            // 51st put.
            private final LruCache<String, Bitmap> mCache = new LruCache<>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        });
    }

    public static VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
