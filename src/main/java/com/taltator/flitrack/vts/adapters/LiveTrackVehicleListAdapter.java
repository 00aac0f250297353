/*
 * Shows the live map's vehicles as one text row each and hands a tapped row's model to a listener.
 * updateVehicles replaces the whole list and redraws it; rows are inflated from the shared spinner
 * dropdown layout, whose root is cast to TextView.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.volca.vts.R;

import java.util.ArrayList;

/**
 * The live map's vehicles as a list of their numbers and states; a tap picks the vehicle.
 */
public class LiveTrackVehicleListAdapter extends RecyclerView.Adapter<LiveTrackVehicleListAdapter.Holder> {
    private final Context context;
    /**
     * Owned by the adapter: updateVehicles copies the given models in, so later changes to the
     * caller's list do not show until the next update.
     */
    private final ArrayList<LiveTrackingModel> vehicles = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    private OnVehicleClickListener listener;

    public interface OnVehicleClickListener {
        void onVehicleClick(LiveTrackingModel vehicle);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }

    public LiveTrackVehicleListAdapter(Context context) {
        this.context = context;
    }

    public void setOnVehicleClickListener(OnVehicleClickListener listener) {
        this.listener = listener;
    }

    public void updateVehicles(ArrayList<LiveTrackingModel> models) {
        vehicles.clear();
        vehicles.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds only while the root view of spinner_dropdown_item is a TextView.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LiveTrackingModel vehicle = vehicles.get(position);
        ((TextView) holder.itemView).setText(vehicle.getVehicleNumber() + " · " + vehicle.getVehicleStatus());
        // Each bind sets a fresh listener that captures this row's vehicle, so a recycled row
        // reports the vehicle it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVehicleClick(vehicle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }
}
