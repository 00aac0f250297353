package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the activation screen.
 */
public class PasswordEditText extends EditText {
    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
