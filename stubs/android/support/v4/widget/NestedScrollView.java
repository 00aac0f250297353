package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Stand-in for the support library's NestedScrollView: the framework's ScrollView. */
public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
