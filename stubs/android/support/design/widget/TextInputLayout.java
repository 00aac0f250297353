package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for the design library's TextInputLayout: a vertical layout around its text field. */
public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
