package b.g.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Picasso's RequestCreator: GETs the image off the main thread, decodes, crops,
 * resizes and transforms it, and puts it into the view on the main thread.
 */
public class J {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final String url;
    private boolean useHttpCache = true;
    private boolean centerCrop;
    private int width;
    private int height;
    private Transformation transformation;

    J(String url) {
        this.url = url;
    }

    /** memoryPolicy */
    public J a(x policy) {
        // Ignored: this stub never caches images in memory, while Picasso's NO_CACHE only skips
        // its memory cache.
        return this;
    }

    /** networkPolicy */
    public J a(y policy) {
        useHttpCache = policy != y.NO_CACHE;
        return this;
    }

    /** centerCrop: with resize, fills the size and crops what is left over */
    public J c() {
        centerCrop = true;
        return this;
    }

    /** resize */
    public J a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** transform */
    public J a(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /** into */
    public void a(ImageView view, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // Unlike Picasso, there is no main-thread check and no cancelling of an earlier request
        // for this view, so a slower, older load can overwrite a newer image.
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = fit(load());
                if (bitmap != null && transformation != null) {
                    bitmap = transformation.transform(bitmap);
                }
            } catch (IOException e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            main.post(() -> {
                if (result != null) {
                    view.setImageBitmap(result);
                }
                if (callback != null) {
                    if (result != null) {
                        callback.onSuccess();
                    } else {
                        callback.onError();
                    }
                }
            });
        });
    }

    private Bitmap load() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(useHttpCache);
        try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } finally {
            connection.disconnect();
        }
    }

    private Bitmap fit(Bitmap source) {
        // Center crop without a positive resize is ignored here, where Picasso throws
        // IllegalStateException.
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        if (!centerCrop) {
            return Bitmap.createScaledBitmap(source, width, height, true);
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
