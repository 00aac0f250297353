/*
 * Changes state at once by resizing or hiding the sheet, unlike the library, which slides the
 * sheet instead; onSlide is never called.
 */
package android.support.design.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the design library's BottomSheetBehavior: a sheet at the bottom that is expanded
 * (its whole height), collapsed (its peek height) or hidden, telling its callback of each change.
 */
public class BottomSheetBehavior {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final Map<View, BottomSheetBehavior> BEHAVIORS = new WeakHashMap<>();

    private final View sheet;
    private int state = STATE_COLLAPSED;
    private int peekHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean hideable;
    private a_2 callback;

    /** BottomSheetCallback */
    public abstract static class a_2 {
        /** onStateChanged */
        public abstract void a(View bottomSheet, int newState);

        /** onSlide */
        public abstract void a(View bottomSheet, float slideOffset);
    }

    private BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    /**
     * Any view gets a behavior here, while the library throws unless the view's layout params hold
     * one.
     */
    public static BottomSheetBehavior from(View view) {
        BottomSheetBehavior behavior = BEHAVIORS.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior(view);
            BEHAVIORS.put(view, behavior);
        }
        return behavior;
    }

    /** setPeekHeight */
    public void b(int peekHeight) {
        this.peekHeight = peekHeight;
        apply();
    }

    /** getPeekHeight */
    public int b() {
        return peekHeight;
    }

    /** setHideable */
    public void b(boolean hideable) {
        this.hideable = hideable;
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        if (newState == STATE_HIDDEN && !hideable || newState == state) {
            return;
        }
        state = newState;
        apply();
        if (callback != null) {
            callback.a(sheet, newState);
        }
    }

    /** setBottomSheetCallback */
    public void a(a_2 callback) {
        this.callback = callback;
    }

    private void apply() {
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        if (params != null) {
            params.height = state == STATE_COLLAPSED ? peekHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            sheet.setLayoutParams(params);
        }
    }
}
