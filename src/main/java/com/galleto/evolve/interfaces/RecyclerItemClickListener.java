package com.galleto.evolve.interfaces;

import android.content.Context;

/**
 * The comments module's row tap listener, used by the article lists.
 */
public class RecyclerItemClickListener extends com.galleto.disqusmodule.listener.RecyclerItemClickListener {

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
