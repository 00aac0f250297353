package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Stand-in for the support library's AppCompatSeekBar: the framework's SeekBar. */
public class AppCompatSeekBar extends SeekBar {
    public AppCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
