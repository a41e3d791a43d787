/*
 * Builds Universal Image Loader display options whose only non-default setting is a 150 ms fade-in
 * when a loaded bitmap is shown.
 */
package com.galleto.evolve.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class DefaultImageDisplayOptions {

    /**
     * @return DisplayImageOptions default values for UIL: displayer fadeIn
     */
    public static DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(150)).build();
    }
}
