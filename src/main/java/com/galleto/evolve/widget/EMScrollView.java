/*
 * A ScrollView that reports scroll changes to one optional listener; each setScrollViewListener
 * call replaces it, and null turns reporting off.
 */
package com.galleto.evolve.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class EMScrollView extends ScrollView {
    private int mYScroll = 0;
    private int mXScroll = 0;

    private OnScrollViewListener mScrollViewListener;

    public EMScrollView(Context context) {
        super(context);
    }

    public EMScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EMScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EMScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public OnScrollViewListener getScrollViewListener() {
        return mScrollViewListener;
    }

    public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    /**
     * The listener receives only the new left and top offsets, not the old ones, and it is called
     * before the base ScrollView handling runs for the same change.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mScrollViewListener != null ) {
            mScrollViewListener.onScrollChanged(this, l, t);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Callback given the scrolling view plus its new horizontal and vertical scroll offsets.
     */
    public interface OnScrollViewListener {
        void onScrollChanged(EMScrollView v, int x, int y);
    }
}
