package b.g.a;

import android.content.Context;

/** Stand-in for Picasso: requests for images at a URL. */
public class C {
    private C() {
    }

    /** with */
    public static C a(Context context) {
        return new C();
    }

    /** load */
    public J a(String url) {
        return new J(url);
    }
}
