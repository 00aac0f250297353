package info.hoang8f.android.segmented;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Stand-in for SegmentedGroup: a RadioGroup whose buttons show as segments, the checked one
 * filled with the tint colour.
 */
public class SegmentedGroup extends RadioGroup {
    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setTintColor(tint, checkedTextColor) */
    public void a(int tintColor, int checkedTextColor) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        // Only buttons present at this call are styled, and without the library's rounded,
        // outlined segments: the checked one is filled and the rest are transparent.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RadioButton) {
                RadioButton button = (RadioButton) getChildAt(i);
                button.setButtonDrawable(null);
                button.setTextColor(new ColorStateList(states, new int[]{checkedTextColor, tintColor}));
                StateListDrawable background = new StateListDrawable();
                background.addState(states[0], new ColorDrawable(tintColor));
                background.addState(states[1], new ColorDrawable(Color.TRANSPARENT));
                button.setBackground(background);
            }
        }
    }
}
