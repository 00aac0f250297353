/*
 * Keeps two lists: every parking object from the last setData, and the shown subset, rebuilt by
 * the same case-insensitive match from both setData and the Filter. Rows read the violation ids
 * passed in with the data and the parked ids stored in AppPreferences, and report taps and switch
 * changes to the listener with the row's position and object. The filter matches against the
 * objects setData last gave, so setData must come first for a search to find anything.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Switch;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.models.ParkingObjectBean;
import com.taltator.volca.vts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The parking list: each object's number, its parking switch and, when it has moved, the
 * violation mark. The search text narrows it to the numbers that hold it.
 */
public class ParkingObjectAdapter extends RecyclerView.Adapter<ParkingObjectAdapter.ObjectHolder> implements Filterable {
    private final Context context;
    private final OnItemActionListener listener;
    /**
     * Replaced, not copied, by setData; the adapter holds the caller's list itself.
     */
    private List<ParkingObjectBean> objects = new ArrayList<>();
    /**
     * The rows on screen: getItemCount and onBindViewHolder index this list, not objects.
     */
    private List<ParkingObjectBean> shown = new ArrayList<>();
    /**
     * Checked against each object's id in onBindViewHolder to decide whether the violation mark
     * shows.
     */
    private List<Integer> violationIds = new ArrayList<>();

    public interface OnItemActionListener {
        void onItemClick(int position, ParkingObjectBean object);

        void onParkingChanged(int position, ParkingObjectBean object, boolean state);
    }

    public ParkingObjectAdapter(Context context, OnItemActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(ArrayList<ParkingObjectBean> objects, ArrayList<Integer> violationIds, String search) {
        this.objects = objects;
        this.violationIds = violationIds;
        shown = matching(search);
        notifyDataSetChanged();
    }

    private List<ParkingObjectBean> matching(CharSequence search) {
        // Null counts as empty text, and every number contains the empty string, so a null or
        // empty search shows all objects; both sides are lowercased with the root locale, so
        // searching "ab" matches "AB12".
        String text = search == null ? "" : search.toString().toLowerCase(Locale.ROOT);
        List<ParkingObjectBean> matches = new ArrayList<>();
        for (ParkingObjectBean object : objects) {
            if (object.getObjectNumber().toLowerCase(Locale.ROOT).contains(text)) {
                matches.add(object);
            }
        }
        return matches;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // performFiltering runs on the Filter's worker thread, so matching reads objects
                // from there.
                results.values = matching(constraint);
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so shown is swapped there before the
                // redraw.
                shown = (List<ParkingObjectBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ObjectHolder(LayoutInflater.from(context).inflate(R.layout.row_parking_object, parent, false));
    }

    @Override
    public void onBindViewHolder(ObjectHolder holder, int position) {
        ParkingObjectBean object = shown.get(position);
        holder.number.setText(object.getObjectNumber());
        holder.violation.setVisibility(violationIds.contains(object.getObjectId()) ? View.VISIBLE : View.GONE);
        // The parked ids come back as strings split from the stored comma-joined text, so the
        // object id is turned into its decimal text before the lookup; each bind reads them
        // afresh.
        holder.parking.setChecked(AppPreferences.getInstance(context).getParkedObjectIds()
                .contains(String.valueOf(object.getObjectId())));
        // Both listeners pass the position bound here together with the object.
        holder.parking.setOnCheckedChangeListener((button, checked) -> listener.onParkingChanged(position, object, checked));
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, object));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class ObjectHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final Switch parking;
        final TextView violation;

        ObjectHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_object_number);
            parking = itemView.findViewById(R.id.sw_parking);
            violation = itemView.findViewById(R.id.tv_violation);
        }
    }
}
