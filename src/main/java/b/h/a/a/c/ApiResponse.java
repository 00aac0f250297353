package b.h.a.a.c;

import com.google.gson.annotations.SerializedName;

/**
 * A server answer whose rows are read into typed objects.
 */
public class ApiResponse<T> {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private T data;

    /** Whether the call worked. */
    public boolean isSuccess() {
        return "SUCCESS".equals(status);
    }

    /** The rows. */
    public T getData() {
        return data;
    }

    /** The answer used when a call fails before the server answers. */
    public static <T> ApiResponse<T> failure() {
        ApiResponse<T> response = new ApiResponse<>();
        response.status = "FAIL";
        return response;
    }
}
