package b.e.c;

import com.google.gson.JsonElement;

/** Stand-in for Gson's JsonElement: hands on to com.google.gson.JsonElement. */
public class w {
    private final JsonElement element;

    w(JsonElement element) {
        this.element = element;
    }

    /** getAsDouble */
    public double a() {
        return element.getAsDouble();
    }

    /** getAsFloat */
    public float b() {
        return element.getAsFloat();
    }

    /** getAsString */
    public String g() {
        return element.getAsString();
    }
}
