package b.a.a;

/** Stand-in for Volley's Response: the callbacks of a request. */
public class r {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
