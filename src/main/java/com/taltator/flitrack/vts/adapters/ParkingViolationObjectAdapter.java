/*
 * Lists stored ParkingObjectEntity rows, one object number per row; setData takes the caller's
 * list as it is and redraws every row.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltator.flitrack.vts.roomdatabase.entity.ParkingObjectEntity;
import com.taltator.volca.vts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm screen's list: the number of each object that moved.
 */
public class ParkingViolationObjectAdapter extends RecyclerView.Adapter<ParkingViolationObjectAdapter.ViolationHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount is zero before the first setData; setData keeps the given list
     * itself, so changes to it show only after setData is called again.
     */
    private List<ParkingObjectEntity> objects = new ArrayList<>();

    public ParkingViolationObjectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ParkingObjectEntity> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    @Override
    public ViolationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViolationHolder(LayoutInflater.from(context).inflate(R.layout.row_violation_object, parent, false));
    }

    @Override
    public void onBindViewHolder(ViolationHolder holder, int position) {
        // Reads by position straight from objects, so the list must not shrink between setData
        // calls or a bind can index past its end.
        holder.number.setText(objects.get(position).getObjectNumber());
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    static class ViolationHolder extends RecyclerView.ViewHolder {
        final TextView number;

        ViolationHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_object_number);
        }
    }
}
