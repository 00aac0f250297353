/*
 * Draws map marker images from a vehicle's type and status, and from a port's reported value, each
 * sized by screen density. getVehicleIcon takes its colour from statusColor and then draws either
 * a filled circle or an arrow path on a new bitmap. getPortIcon builds an oval drawable whose
 * colour follows the trimmed, upper-cased value.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.taltator.volca.vts.R;

/**
 * Icons of the live map: a vehicle as an arrow in its status colour (pointing north, the marker
 * turns it), a person as a dot, and a tooltip port as a dot coloured by its state.
 */
public class MarkerIconProvider {
    private final Context context;

    public MarkerIconProvider(Context context) {
        this.context = context;
    }

    public Bitmap getVehicleIcon(String type, String status) {
        // Converts 32 dp to pixels, so at density 2.0 the bitmap is 64 by 64.
        int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getColor(statusColor(status)));
        // Restricted types and personal trackers get a circle of radius size/3 instead of an
        // arrow, still in the status colour.
        if (AppUtils.isRestrictedKeyword(type) || "Personal Tracker".equalsIgnoreCase(type)) {
            new Canvas(icon).drawCircle(size / 2f, size / 2f, size / 3f, paint);
            return icon;
        }
        // The tip is at top centre, the outer corners sit at 10% and 90% across the bottom edge,
        // and the notch between them is at 75% of the height.
        Path arrow = new Path();
        arrow.moveTo(size / 2f, 0);
        arrow.lineTo(size * 0.9f, size);
        arrow.lineTo(size / 2f, size * 0.75f);
        arrow.lineTo(size * 0.1f, size);
        arrow.close();
        new Canvas(icon).drawPath(arrow, paint);
        return icon;
    }

    private static int statusColor(String status) {
        // Null becomes an empty string and falls through to the inactive colour; upper-casing
        // makes the match ignore case.
        switch (status == null ? "" : status.toUpperCase()) {
            case "RUNNING":
                return R.color.vehicle_running;
            case "IDLE":
                return R.color.vehicle_idle;
            case "STOP":
                return R.color.vehicle_stop;
            default:
                return R.color.vehicle_inactive;
        }
    }

    /** "ON" and "1" are on, "OFF" and "0" off, anything else unknown. */
    public Drawable getPortIcon(String port, String value) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        int size = Math.round(16 * context.getResources().getDisplayMetrics().density);
        dot.setSize(size, size);
        // Trimming means " on " counts as on; null or an empty value gets the unknown colour.
        String state = value == null ? "" : value.trim().toUpperCase();
        dot.setColor(context.getColor(state.equals("ON") || state.equals("1") ? R.color.port_on
                : state.equals("OFF") || state.equals("0") ? R.color.port_off : R.color.port_unknown));
        return dot;
    }
}
