/*
 * An image view that feeds every touch event to a GestureDetector and reports double taps to an
 * optional listener. Each constructor builds the detector before any touch arrives, and the inner
 * gesture listener claims each down event so the detector keeps receiving the rest of the gesture.
 */
package com.milavel.fragmentmanager.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TappableImageView extends ImageView {

    private GestureDetector mGestureDetector;
    private TappableImageViewListener mListener;

    public TappableImageView(Context context) {
        super(context);
        setupTap();
    }

    public TappableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTap();
    }

    public TappableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTap();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TappableImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupTap();
    }

    private void setupTap() {
        // Built once per view; the inner GestureListener reads mListener from this view at tap
        // time, so setListener may be called after construction.
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The ImageView's own touch handling is not called, so the detector's return value alone
        // decides whether later events in the gesture arrive.
        return mGestureDetector.onTouchEvent(e);
    }

    /**
     * Passing null turns off callbacks, though double taps are still consumed.
     */
    public void setListener(TappableImageViewListener listener) {
        this.mListener = listener;
    }


    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Say that have processed the event so that onTouch can continue processing more events.
            // Default double tap listener won't work otherwise.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mListener != null) {
                mListener.onImageDoubleTapped();
            }
            return true;
        }
    }

    public interface TappableImageViewListener {
        public void onImageDoubleTapped();
    }
}
