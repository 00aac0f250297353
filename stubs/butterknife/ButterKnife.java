package butterknife;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for ButterKnife: builds the target's generated <code>_ViewBinding</code> class, which
 * looks its views up in the given source view.
 */
public class ButterKnife {
    /** The views of the activity's window. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        try {
            Class<?> bindingClass = Class.forName(target.getClass().getName() + "_ViewBinding",
                    true, target.getClass().getClassLoader());
            return (Unbinder) bindingClass.getConstructor(target.getClass(), View.class).newInstance(target, source);
        } catch (ReflectiveOperationException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
        }
    }
}
