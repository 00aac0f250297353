package a.b.g.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the support library's ContextCompat: hands on to the framework. */
public class a_2 {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /** getColor */
    public static int a(Context context, int id) {
        return context.getColor(id);
    }

    /** getDrawable */
    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}
