package b.a.a.a;

import android.content.Context;

import b.a.a.q;

/**
 * Stand-in for Volley's newRequestQueue. Requests for Google's map web services go where the
 * app's maps_api_url setting points, when it has one.
 */
public class n {
    private static final String MAPS_API = "https://maps.googleapis.com/";

    /** newRequestQueue */
    public static q a(Context context) {
        int setting = context.getResources().getIdentifier("maps_api_url", "string", context.getPackageName());
        return new q(MAPS_API, setting == 0 ? null : context.getString(setting));
    }
}
