/*
 * Holder class for two callback interfaces reporting slideshow page changes and image clicks by
 * index.
 */
package com.galleto.evolve.interfaces;

public class SlideshowListener {

    public interface OnSlideshowPageListener {
        void onSlideshowIndexChanged(int index);
    }

    public interface OnSlideshowClickListener {
        void onSlideshowImageClicked(int index);
    }

}
