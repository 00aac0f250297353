package b.a.a;

/** Stand-in for Volley's VolleyError. */
public class VolleyError extends Exception {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
