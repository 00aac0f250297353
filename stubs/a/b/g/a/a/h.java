package a.b.g.a.a;

import android.content.res.Resources;

/** Stand-in for the support library's ResourcesCompat. */
public class h {
    /** getColor */
    public static int a(Resources resources, int id, Resources.Theme theme) {
        return resources.getColor(id, theme);
    }
}
