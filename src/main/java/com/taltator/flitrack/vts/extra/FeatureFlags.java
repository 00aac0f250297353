package com.taltator.flitrack.vts.extra;

import java.util.HashSet;
import java.util.Set;

/**
 * The feature codes the server enables for the signed-in account. Sign-in, which fills them, lies
 * outside this code; until then none is enabled.
 */
public class FeatureFlags {
    public static final Set<String> enabledFeatures = new HashSet<>();
}
