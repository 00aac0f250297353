package b.h.a.a.c;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A server answer: its status ("SUCCESS" when the call worked) and its rows.
 */
public class JsonResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public List<JsonObject> data = new ArrayList<>();

    /** The answer used when a call fails before the server answers. */
    public static JsonResponse failure() {
        JsonResponse response = new JsonResponse();
        response.status = "FAIL";
        return response;
    }
}
