package b.a.a;

/** Stand-in for Volley's DefaultRetryPolicy: the first timeout, the retries and their back-off. */
public class f_2 {
    final int initialTimeoutMs;
    final int maxNumRetries;
    final float backoffMultiplier;

    public f_2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
