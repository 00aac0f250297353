package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's LinearLayoutManager: a vertical or horizontal list. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
        this(context, 1, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation == 0 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
    }
}
