package com.google.android.gms.maps;

/** Stand-in for Google Maps' OnMapReadyCallback. */
public interface e_2 {
    void a(c_2 map);
}
