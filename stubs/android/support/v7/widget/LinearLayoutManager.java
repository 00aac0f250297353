package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's LinearLayoutManager: a vertical or horizontal list. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation);
    }
}
