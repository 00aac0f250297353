package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

/** Stand-in for Google Maps' CameraUpdate under its real name; the factories make these. */
public final class CameraUpdate extends a_2 {
    private final Function<c_2, CameraPosition> move;

    CameraUpdate(Function<c_2, CameraPosition> move) {
        this.move = move;
    }

    @Override
    CameraPosition apply(c_2 map) {
        return move.apply(map);
    }
}
