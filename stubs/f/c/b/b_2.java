package f.c.b;

import f.c.a.l;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for ksoap2's HttpTransportSE: POSTs the envelope to the URL and reads the answer into it. */
public class b_2 {
    private final String url;

    public b_2(String url) {
        this.url = url;
    }

    /** call */
    public void a(String soapAction, l envelope) throws IOException {
        byte[] request = envelope.write();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            // a SOAP fault comes with status 500 and its envelope in the error stream
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream answer = in) {
                envelope.parse(answer.readAllBytes());
            }
        } finally {
            connection.disconnect();
        }
    }
}
