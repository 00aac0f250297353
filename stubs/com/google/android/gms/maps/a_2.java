package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Stand-in for Google Maps' CameraUpdate: computes where the camera goes from where it is. */
public abstract class a_2 {
    abstract CameraPosition apply(c_2 map);
}
