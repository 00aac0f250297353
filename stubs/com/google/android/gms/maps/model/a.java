package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for Google Maps' BitmapDescriptor: the image a marker shows. */
public final class a {
    public final Bitmap bitmap;

    a(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
