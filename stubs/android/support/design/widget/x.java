package android.support.design.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.taltator.volca.vts.R;

/**
 * Stand-in for the design library's BottomSheetDialog: a framework dialog at the bottom of the
 * window whose content sits in the sheet (R.id.design_bottom_sheet).
 */
public class x extends Dialog {
    public x(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout sheet = new FrameLayout(getContext());
        sheet.setId(R.id.design_bottom_sheet);
        sheet.addView(view);
        super.setContentView(sheet);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
