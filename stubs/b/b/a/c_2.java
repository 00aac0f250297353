package b.b.a;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Stand-in for Glide: loads an image from the app's resources into an ImageView. */
public class c_2 {
    private final Activity activity;
    private Integer resourceId;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    /** with */
    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    /** load */
    public c_2 a(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /** into */
    public void a(ImageView view) {
        view.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), resourceId));
    }
}
