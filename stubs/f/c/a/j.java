package f.c.a;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for ksoap2's SoapObject: a SOAP method call with its named properties, in order. */
public class j {
    final String namespace;
    final String name;
    final Map<String, Object> properties = new LinkedHashMap<>();

    public j(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** addProperty */
    public j b(String name, Object value) {
        properties.put(name, value);
        return this;
    }
}
