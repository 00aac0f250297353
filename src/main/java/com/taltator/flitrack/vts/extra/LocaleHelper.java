/*
 * Sets the process default locale and the context's resource configuration to a language code, so
 * later resource lookups through that context return that language's strings.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language to the app's resources.
 */
public class LocaleHelper {
    public Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copies the current configuration so that only the locale changes and settings such as
        // density stay.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
