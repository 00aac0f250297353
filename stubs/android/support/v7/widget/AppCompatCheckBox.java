package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** Stand-in for the support library's AppCompatCheckBox: the framework's CheckBox. */
public class AppCompatCheckBox extends CheckBox {
    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
