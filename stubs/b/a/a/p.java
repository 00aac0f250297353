package b.a.a;

/** Stand-in for Volley's Request. */
public abstract class p<T> {
    final String url;
    f_2 retryPolicy = new f_2(2500, 1, 1f);

    protected p(int method, String url) {
        this.url = url;
    }

    /** setRetryPolicy */
    public p<T> a(f_2 retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** Turns the answer's body into the result. */
    protected abstract T parse(byte[] body);

    protected abstract void deliverResponse(T response);

    protected abstract void deliverError(VolleyError error);
}
