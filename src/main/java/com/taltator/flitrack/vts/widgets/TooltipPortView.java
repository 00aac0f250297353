/*
 * A centred TextView that shows a port name with its icon as the top compound drawable.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One port of the tooltip: its state icon above its name.
 */
public class TooltipPortView extends TextView {
    public TooltipPortView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 4 dp to pixels; at density 2.0 this is 8 px of padding on each side.
        int pad = Math.round(4 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void bind(String port, Drawable icon) {
        setText(port);
        // Intrinsic bounds size the icon from the drawable itself; a null icon clears the top
        // drawable.
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}
