/*
 * Keeps a shared static time offset, zero until set; getInstance lazily creates a single holder
 * object.
 */
package com.galleto.evolve.model;

public class TimeOffset {

    private static TimeOffset mInstance;

    public static long offset = 0;

    public static TimeOffset getInstance() {
        if (mInstance == null) {
            mInstance = new TimeOffset();
        }

        return mInstance;
    }
}
