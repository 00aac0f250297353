package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** Stand-in for SwitchButton: the framework's Switch, which can also be set without telling its listener. */
public class SwitchButton extends Switch {
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
