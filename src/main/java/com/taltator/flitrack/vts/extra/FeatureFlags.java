package com.taltator.flitrack.vts.extra;

import java.util.HashSet;
import java.util.Set;

/**
 * App-wide switches.
 */
public class FeatureFlags {
    /**
     * The feature codes the server enables for the signed-in account. Sign-in, which fills them,
     * lies outside this code; until then none is enabled.
     */
    public static final Set<String> enabledFeatures = new HashSet<>();

    /** True while the parking map is shown. */
    public static boolean parkingMapVisible;
}
