package com.google.android.gms.maps;

/** Stand-in for Google Maps' OnMapReadyCallback under its real name: an e_2 that takes a GoogleMap. */
public interface OnMapReadyCallback extends e_2 {
    void onMapReady(GoogleMap googleMap);

    @Override
    default void a(c_2 map) {
        onMapReady((GoogleMap) map);
    }
}
