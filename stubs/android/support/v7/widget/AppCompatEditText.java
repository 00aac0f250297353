package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for the support library's AppCompatEditText: the framework's EditText. */
public class AppCompatEditText extends EditText {
    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
