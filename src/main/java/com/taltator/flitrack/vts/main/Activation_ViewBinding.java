/*
 * Connects the two view fields of Activation to views in the inflated layout and clears them
 * again. The constructor, reached through ButterKnife.bind, assigns the fields; unbind sets them
 * to null and may run only once.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.volca.vts.R;

public class Activation_ViewBinding implements Unbinder {
    private Activation activation;

    public Activation_ViewBinding(Activation activation, View view) {
        this.activation = activation;
        // Throws if the id is missing from the layout or the view has a different type; the quoted
        // text names the field in that error.
        activation.panelServerName = Utils.findRequiredViewAsType(view, R.id.panel_server_name, "field 'panelServerName'", RelativeLayout.class);
        activation.imgLogo = Utils.findRequiredViewAsType(view, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        Activation activation = this.activation;
        if (activation != null) {
            this.activation = null;
            activation.panelServerName = null;
            activation.imgLogo = null;
            return;
        }
        // Reached only on a second unbind, after the first call has already set the activation
        // reference to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
