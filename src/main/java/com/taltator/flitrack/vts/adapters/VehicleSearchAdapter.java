/*
 * Backs a search drop-down with its own filter: allItems keeps every vehicle from setItems, while
 * the ArrayAdapter's own list holds only the current matches.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.taltator.flitrack.vts.models.DashboardDetailItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The vehicles offered while typing in the search field: those whose number holds the typed text,
 * in any case.
 */
public class VehicleSearchAdapter extends ArrayAdapter<DashboardDetailItem> {
    /**
     * The full set the filter matches against; the base adapter's list is cleared and refilled by
     * each filter result, so it cannot serve as the source.
     */
    private final List<DashboardDetailItem> allItems = new ArrayList<>();

    public VehicleSearchAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    public void setItems(List<DashboardDetailItem> items) {
        allItems.clear();
        allItems.addAll(items);
        // Also fills the shown list at once, so all vehicles appear before any text is typed.
        clear();
        addAll(items);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes empty text and matches every vehicle; typing "mh1"
                // matches "MH12AB", since both sides are lowercased with the root locale.
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<DashboardDetailItem> matches = new ArrayList<>();
                for (DashboardDetailItem item : allItems) {
                    if (item.getVehicleNumber().toLowerCase(Locale.ROOT).contains(text)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // clear and addAll each notify the views by default in ArrayAdapter, so no
                // separate notify call is made here.
                clear();
                addAll((List<DashboardDetailItem>) results.values);
            }
        };
    }
}
