package b.g.a;

import android.graphics.Bitmap;

/** Stand-in for Picasso's Transformation: turns the loaded image into the one shown. */
public interface Transformation {
    Bitmap transform(Bitmap source);
}
