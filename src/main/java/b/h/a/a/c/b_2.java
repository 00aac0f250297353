package b.h.a.a.c;

import com.google.gson.annotations.SerializedName;

/**
 * A server answer whose rows are read into typed objects.
 */
public class b_2<T> {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private T data;

    /** Whether the call worked. */
    public boolean e() {
        return "SUCCESS".equals(status);
    }

    /** The rows. */
    public T a() {
        return data;
    }

    /** The answer used when a call fails before the server answers. */
    public static <T> b_2<T> b() {
        b_2<T> response = new b_2<>();
        response.status = "FAIL";
        return response;
    }
}
