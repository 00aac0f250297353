/*
 * Shows each TemperatureItems as one text line; setItems copies the given items into the adapter's
 * own list and redraws.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.TemperatureItems;
import com.taltator.volca.vts.R;

import java.util.ArrayList;

/**
 * The temperature ports of the tooltip: port, reading and unit of each.
 */
public class TemperatureAdapter extends RecyclerView.Adapter<TemperatureAdapter.Holder> {
    private final Context context;
    /**
     * Refilled on each setItems, so the caller's list can change afterwards without changing the
     * rows.
     */
    private final ArrayList<TemperatureItems> items = new ArrayList<>();

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }

    public TemperatureAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<TemperatureItems> temperatureItems) {
        items.clear();
        items.addAll(temperatureItems);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the root view of spinner_dropdown_item to be a TextView.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A port "T1" reading 4.5 in "C" shows as "T1: 4.5 C"; the reading is joined in as
        // whatever getTemperature returns.
        TemperatureItems item = items.get(position);
        ((TextView) holder.itemView).setText(item.getPort() + ": " + item.getTemperature() + " " + item.getUnit());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
