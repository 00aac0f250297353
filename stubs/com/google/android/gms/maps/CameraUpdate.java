package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

/** Stand-in for Google Maps' CameraUpdate: computes where the camera goes from where it is. */
public final class CameraUpdate {
    private final Function<GoogleMap, CameraPosition> move;

    CameraUpdate(Function<GoogleMap, CameraPosition> move) {
        this.move = move;
    }

    CameraPosition apply(GoogleMap map) {
        return move.apply(map);
    }
}
