/*
 * Supplies Google Maps with custom info-window contents for one result only, showing the route
 * distance and duration captured at construction, so a different route needs a new listener.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.g_2;
import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.volca.vts.R;

/**
 * The info window of the result a route was drawn to: the route's distance and duration.
 */
class RouteInfoWindowListener implements GoogleMap.InfoWindowAdapter {
  final FindNearBy fragment;
  final FindNearByBean target;
  final String distance;
  final String duration;

  RouteInfoWindowListener(FindNearBy fragment, FindNearByBean target, String distance, String duration) {
    this.fragment = fragment;
    this.target = target;
    this.distance = distance;
    this.duration = duration;
  }

  @Override
  public View getInfoContents(g_2 marker) {
    // Markers are compared by identity; any other marker gets null, which makes Google Maps fall
    // back to its default info window.
    if (marker != fragment.clusterRenderer.a(target)) {
      return null;
    }
    // A fresh view is inflated on every call, with no parent, and filled from the two stored
    // strings.
    View view = fragment.ka().getLayoutInflater().inflate(R.layout.route_info_window, null);
    ((TextView) view.findViewById(R.id.tv_route_distance)).setText(distance);
    ((TextView) view.findViewById(R.id.tv_route_duration)).setText(duration);
    return view;
  }
}
