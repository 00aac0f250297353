package butterknife.a;

import android.view.View;

/** Stand-in for ButterKnife's internal Utils: view look-up for the generated bindings. */
public class c_2 {
    /** findRequiredViewAsType */
    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return a(a(source, id, who), id, who, cls);
    }

    /** findRequiredView */
    public static View a(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            String name = source.getResources().getResourceEntryName(id);
            throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                    + " was not found.");
        }
        return view;
    }

    /** castView */
    public static <T> T a(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + view.getResources().getResourceEntryName(id)
                    + "' with ID " + id + " for " + who + " was of the wrong type.", e);
        }
    }
}
