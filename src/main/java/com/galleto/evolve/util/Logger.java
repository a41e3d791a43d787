package com.galleto.evolve.util;

/**
 * info drops its argument, so calls have no effect beyond building the string.
 */
public class Logger {

    // Logging is disabled
    public static void info(String logInfo) {
    }
}
