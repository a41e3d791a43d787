package com.galleto.evolve.interfaces;

import android.support.v7.widget.LinearLayoutManager;

/**
 * The comments module's endless scroll listener, used by the article lists.
 */
public class EndlessRecycler extends com.galleto.disqusmodule.listener.EndlessRecycler {

    public EndlessRecycler(LinearLayoutManager layoutManager, EndlessRecyclerOnScrollListener listener) {
        super(layoutManager, listener);
    }
}
