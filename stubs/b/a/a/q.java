/*
 * Sends every request as a GET as soon as it is added, and keeps no cache as Volley does.
 */
package b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Volley's RequestQueue: runs each GET off the main thread with its retry policy
 * and answers on the main thread. URLs that start with a redirected prefix go to its replacement.
 */
public class q {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String redirectFrom;
    private final String redirectTo;

    public q(String redirectFrom, String redirectTo) {
        this.redirectFrom = redirectFrom;
        this.redirectTo = redirectTo;
    }

    /** add */
    public <T> p<T> a(p<T> request) {
        EXECUTOR.execute(() -> {
            String url = redirectTo != null && request.url.startsWith(redirectFrom)
                    ? redirectTo + request.url.substring(redirectFrom.length()) : request.url;
            int timeout = request.retryPolicy.initialTimeoutMs;
            IOException failure = null;
            for (int attempt = 0; attempt <= request.retryPolicy.maxNumRetries; attempt++) {
                try {
                    T response = request.parse(get(url, timeout));
                    mainHandler.post(() -> request.deliverResponse(response));
                    return;
                } catch (IOException e) {
                    failure = e;
                    timeout += (int) (timeout * request.retryPolicy.backoffMultiplier);
                }
            }
            VolleyError error = new VolleyError(failure);
            mainHandler.post(() -> request.deliverError(error));
        });
        return request;
    }

    private static byte[] get(String url, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
