package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the VTS server's SOAP web service (WebService.asmx), which sends immobilize and
 * security commands to a vehicle's device: it records each command and answers from the request
 * and the backend stand-in's data, where the vehicle then shows the command done (IMMOBILIZE or
 * SECURITY set to the action, its status SUCCESS). An unknown method, action, user or IMEI gets
 * HTTP 500. The app calls it over HTTPS on port 81 of the session's host. Its certificate, for
 * 127.0.0.1, is in KEY_STORE; this process's HTTPS connections trust it alone.
 */
public class WebServiceAsmx {
    /** The port the app calls. */
    public static final int PORT = 81;
    private static final String KEY_STORE = "stubs/backend/soap-stand-in.p12";
    private static final char[] KEY_STORE_PASSWORD = "stand-in".toCharArray();
    /** Each command received: its method and its parameters. */
    public final List<Map<String, String>> commands = Collections.synchronizedList(new ArrayList<>());
    private final VtsServer backend;
    private final HttpsServer server;

    private WebServiceAsmx(int port, VtsServer backend) throws IOException {
        this.backend = backend;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SSLContext context = sslContext();
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        server.createContext("/WebService.asmx", this::handle);
        server.start();
    }

    /** Starts the service on the port, answering from the backend stand-in's data. */
    public static WebServiceAsmx start(int port, VtsServer backend) throws IOException {
        return new WebServiceAsmx(port, backend);
    }

    /** For the start commands: starts it on port 81, or tells why not (binding port 81 needs root). */
    public static WebServiceAsmx startOrTell(VtsServer backend) {
        try {
            return start(PORT, backend);
        } catch (IOException e) {
            System.out.println("SOAP stand-in not started on port " + PORT + ": " + e);
            return null;
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (FileInputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
            keys.init(keyStore, KEY_STORE_PASSWORD);
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
            trust.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method;
        String result;
        try {
            Element body = firstElement(DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))
                    .getDocumentElement(), "Body");
            Element call = firstElement(body, null);
            method = call.getLocalName();
            Map<String, String> command = new LinkedHashMap<>();
            command.put("method", method);
            for (Node child = call.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    command.put(child.getLocalName(), child.getTextContent());
                }
            }
            commands.add(command);
            result = answer(command);
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] response = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + result
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }

    /** The command's outcome for the user's vehicle with that IMEI, which takes it at once. */
    private String answer(Map<String, String> command) {
        String kind = command.get("method").replaceAll("^Submit(Immobilize|Security)Command$", "$1");
        String action = command.get("action");
        if (kind.equals(command.get("method")) || !List.of("On", "Off").contains(action)) {
            throw new IllegalArgumentException("unknown command " + command);
        }
        synchronized (backend) {
            JsonArray owned = backend.user(command.get("actionby")).getAsJsonArray("vehicles");
            for (JsonObject vehicle : VtsServer.objects(backend.data.getAsJsonArray("vehicles"))) {
                if (vehicle.get("IMEINO").getAsString().equals(command.get("imeino")) && owned.contains(vehicle.get("VEHICLE_ID"))) {
                    vehicle.addProperty(kind.toUpperCase(), action);
                    vehicle.addProperty(kind.toUpperCase() + "STATUS", "SUCCESS");
                    return kind + " " + action + " command sent to " + vehicle.get("VEHICLE_NUMBER").getAsString();
                }
            }
        }
        throw new IllegalArgumentException("unknown IMEI " + command.get("imeino"));
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (localName == null || localName.equals(child.getLocalName()))) {
                return (Element) child;
            }
        }
        throw new IllegalArgumentException("no element " + localName);
    }
}
