package com.galleto.disqusmodule.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the list is scrolled to within VISIBLE_THRESHOLD rows of its end.
 * After asking it waits until the list has grown before it asks again; reset() starts over.
 */
public class EndlessRecycler extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager mLayoutManager;
    private final EndlessRecyclerOnScrollListener mListener;
    private int mPreviousTotal;
    private boolean mLoading;
    private int mCurrentPage;

    public EndlessRecycler(LinearLayoutManager layoutManager, EndlessRecyclerOnScrollListener listener) {
        mLayoutManager = layoutManager;
        mListener = listener;
        reset();
    }

    public void reset() {
        mPreviousTotal = 0;
        mLoading = true;
        mCurrentPage = 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLayoutManager.getItemCount();
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        if (!mLoading && lastVisible >= totalItemCount - 1 - VISIBLE_THRESHOLD) {
            mCurrentPage++;
            mLoading = true;
            mListener.onRecyclerLoadMore(mCurrentPage);
        }
    }

    public interface EndlessRecyclerOnScrollListener {
        void onRecyclerLoadMore(int page);
    }
}
