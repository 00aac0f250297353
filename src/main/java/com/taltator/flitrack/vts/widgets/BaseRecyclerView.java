/*
 * RecyclerView subclass with only the two-argument constructor, so it can be inflated from a
 * layout but not created in code without attributes.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's list view.
 */
public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
