package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.taltator.volca.vts.R;

/**
 * The map types the live map offers, in the spinner's order: normal, hybrid, satellite, terrain.
 */
public class MapTypeAdapter extends ArrayAdapter<String> {
    public MapTypeAdapter(Context context) {
        super(context, R.layout.spinner_dropdown_item, context.getResources().getStringArray(R.array.map_types));
        setDropDownViewResource(R.layout.spinner_dropdown_item);
    }
}
