package b.e.c;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Stand-in for Gson's JsonObject: hands on to com.google.gson.JsonObject. */
@JsonAdapter(z.Adapter.class)
public class z {
    private final JsonObject object;

    public z(JsonObject object) {
        this.object = object;
    }

    /** get(memberName) */
    public w a(String memberName) {
        return new w(object.get(memberName));
    }

    @Override
    public String toString() {
        return object.toString();
    }

    static class Adapter extends TypeAdapter<z> {
        @Override
        public void write(JsonWriter out, z value) throws IOException {
            Streams.write(value.object, out);
        }

        @Override
        public z read(JsonReader in) throws IOException {
            return new z(JsonParser.parseReader(in).getAsJsonObject());
        }
    }
}
