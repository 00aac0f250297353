package com.taltator.flitrack.vts.extra;

/**
 * App-wide switches.
 */
public class FeatureFlags {
    /** True while the parking map is shown. */
    public static boolean parkingMapVisible;
}
