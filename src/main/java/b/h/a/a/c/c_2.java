package b.h.a.a.c;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A server answer: its status ("SUCCESS" when the call worked) and its rows.
 */
public class c_2 {
    @SerializedName("status")
    public String a;
    @SerializedName("data")
    public List<JsonObject> b = new ArrayList<>();

    /** The answer used when a call fails before the server answers. */
    public static c_2 c() {
        c_2 response = new c_2();
        response.a = "FAIL";
        return response;
    }
}
