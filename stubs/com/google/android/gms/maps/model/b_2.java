package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for Google Maps' BitmapDescriptorFactory. */
public final class b_2 {
    /** fromBitmap */
    public static a a(Bitmap bitmap) {
        return new a(bitmap);
    }
}
