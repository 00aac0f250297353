package b.a.a.a;

import b.a.a.VolleyError;
import b.a.a.p;
import b.a.a.r;

import java.nio.charset.StandardCharsets;

/** Stand-in for Volley's StringRequest: the answer's body as text. */
public class m extends p<String> {
    private final r.Listener<String> listener;
    private final r.ErrorListener errorListener;

    public m(int method, String url, r.Listener<String> listener, r.ErrorListener errorListener) {
        super(method, url);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    protected String parse(byte[] body) {
        // Always UTF-8, unlike Volley, which takes the charset from Content-Type, else ISO-8859-1.
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    protected void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
