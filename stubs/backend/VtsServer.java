package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the maker's VTS server, which this code only talks to: a small HTTP server on this
 * machine. It answers each action the app posts, computed from the request and the data file
 * (stubs/backend/vts-data.json); an unknown action, server or user gets the failure status.
 * Run by hand, it also starts the SOAP stand-in (WebServiceAsmx) on port 81, where the app sends
 * its commands.
 *
 * <pre>
 *   mvn -q compile exec:java -Dexec.mainClass=backend.VtsServer [-Dexec.args=8765]
 * </pre>
 */
public class VtsServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String DATA_FILE = "stubs/backend/vts-data.json";

    /** The data it answers from; the actions that store something change it. */
    public final JsonObject data;
    private final HttpServer server;

    private VtsServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server on the port with the shipped data file. */
    public static VtsServer start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            return new VtsServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        WebServiceAsmx.startOrTell(start(port));
        System.out.println("VTS server stand-in on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/jsp/showimage.jsp")) {
                driverImage(exchange, parseForm(exchange.getRequestURI().getRawQuery()).get("imageId"));
                return;
            }
            if (path.endsWith("/directions/json")) {
                answer = directions(parseForm(exchange.getRequestURI().getRawQuery()));
            } else {
                answer = answer(exchange, parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
        } catch (RuntimeException e) {
            answer = failure(e.toString());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(HttpExchange exchange, Map<String, String> form) {
        String action = form.getOrDefault("action", "");
        switch (action) {
            case "getToConnectStatus":
                return connectStatus(exchange, form.get("serverName"));
            case "getDashboardData":
                return success(userVehicles(form.get("userId")).toArray(new JsonObject[0]));
            case "getFindNearByData":
                return nearbyVehicles(form.get("userId"), Integer.parseInt(form.get("vehicleId")),
                        Double.parseDouble(form.get("radius")));
            case "getCompany":
                return named(form.get("userId"), "companies", "COMPANY_ID", form, "companyId");
            case "getBranch":
                return named(form.get("userId"), "branches", "BRANCH_ID", form, "companyId");
            case "getGroup":
                return named(form.get("userId"), "groups", "GROUP_ID", form, "companyId", "branchId");
            case "getAllVehicle":
                return success(filtered(form.get("userId"), form, "companyId", "groupId", "branchId").toArray(new JsonObject[0]));
            case "getLiveTrackingData":
                return success(filtered(form.get("userId"), form, "companyId", "groupId", "vehicleId", "branchId").toArray(new JsonObject[0]));
            case "getToolTipData":
                return toolTip(form.get("userId"), form.get("vehicleId"));
            case "getGeofenceData":
                return geofences(form.get("userId"));
            case "getShareLocation":
                return shareLocation(exchange, form);
            case "setTooltip":
                return saveSettings(form.get("userId"), form, "batteryPercent", "batteryVoltage");
            case "setGeofenceTooltip":
                return saveSettings(form.get("userId"), form, "geofence");
            case "getTracknovateTrip":
                return lastTrip(form.get("userId"), form.get("vehicleId"));
            case "addTrip":
                return addTrip(form.get("userId"), form.get("vehicleId"), Long.parseLong(form.get("tripDate")),
                        form.getOrDefault("description", ""));
            case "getPOIInRange":
                userVehicles(form.get("userId"));
                return within(objects(data.getAsJsonArray("pois")), Double.parseDouble(form.get("lat")),
                        Double.parseDouble(form.get("lon")), Double.parseDouble(form.get("radius")));
            case "getParkingMapObjectData":
                return success(parkingObjects(form.get("userId"), false).toArray(new JsonObject[0]));
            case "getParkingViolationObjectData":
                return success(parkingObjects(form.get("userId"), true).toArray(new JsonObject[0]));
            default:
                return failure("unknown action " + action);
        }
    }

    /** The named server's API address and host, both on this machine. */
    private JsonObject connectStatus(HttpExchange exchange, String serverName) {
        for (JsonObject server : objects(data.getAsJsonArray("servers"))) {
            if (server.get("name").getAsString().equalsIgnoreCase(serverName == null ? "" : serverName.trim())) {
                String host = exchange.getLocalAddress().getAddress().getHostAddress();
                JsonObject row = new JsonObject();
                row.addProperty("BASE_URL", "http://" + host + ":" + exchange.getLocalAddress().getPort()
                        + "/" + server.get("path").getAsString());
                row.addProperty("HOST", host);
                return success(row);
            }
        }
        return failure("unknown server " + serverName);
    }

    /** The user; an unknown user fails. */
    JsonObject user(String userId) {
        for (JsonObject user : objects(data.getAsJsonArray("users"))) {
            if (user.get("userId").getAsString().equals(userId)) {
                return user;
            }
        }
        throw new IllegalArgumentException("unknown user " + userId);
    }

    /**
     * The user's parking objects where they are now, or only those now more than 50 m from where
     * they were parked, with their number.
     */
    private List<JsonObject> parkingObjects(String userId, boolean movedOnly) {
        user(userId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject object : objects(data.getAsJsonArray("parking_objects"))) {
            if (!object.get("userId").getAsString().equals(userId)) {
                continue;
            }
            double moved = distanceKm(object.get("parked_lat").getAsDouble(), object.get("parked_lon").getAsDouble(),
                    object.get("lat").getAsDouble(), object.get("lon").getAsDouble());
            JsonObject row = new JsonObject();
            row.add("object_id", object.get("object_id"));
            row.add("object_number", object.get("object_number"));
            if (!movedOnly) {
                row.add("lat", object.get("lat"));
                row.add("lon", object.get("lon"));
                row.add("imei_no", object.get("imei_no"));
                rows.add(row);
            } else if (moved > 0.05) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The user's vehicles; an unknown user fails. */
    synchronized List<JsonObject> userVehicles(String userId) {
        JsonObject user = user(userId);
        List<JsonObject> vehicles = new ArrayList<>();
        for (JsonObject vehicle : objects(data.getAsJsonArray("vehicles"))) {
            if (user.getAsJsonArray("vehicles").contains(vehicle.get("VEHICLE_ID"))) {
                vehicles.add(vehicle.deepCopy());
            }
        }
        return vehicles;
    }

    /** Moves a vehicle, as its next report would: it then faces the way it went. */
    public synchronized void moveVehicle(int vehicleId, double lat, double lon) {
        for (JsonObject vehicle : objects(data.getAsJsonArray("vehicles"))) {
            if (vehicle.get("VEHICLE_ID").getAsInt() == vehicleId) {
                double dLat = lat - vehicle.get("LAT").getAsDouble();
                double dLon = (lon - vehicle.get("LON").getAsDouble()) * Math.cos(Math.toRadians(lat));
                vehicle.addProperty("ANGLE", Math.round((Math.toDegrees(Math.atan2(dLon, dLat)) + 360) % 360));
                vehicle.addProperty("LAT", lat);
                vehicle.addProperty("LON", lon);
            }
        }
    }

    /**
     * The user's vehicles that pass each filter of the form: a comma-separated list of ids, each
     * matched against the vehicle's field of the same name in capitals with "_ID" (companyId:
     * COMPANY_ID). A filter that is missing or holds "0" (all) lets every vehicle pass.
     */
    private List<JsonObject> filtered(String userId, Map<String, String> form, String... filters) {
        List<JsonObject> vehicles = userVehicles(userId);
        for (String filter : filters) {
            String ids = form.get(filter);
            if (ids == null || ids.isEmpty() || List.of(ids.split(",")).contains("0")) {
                continue;
            }
            String field = filter.substring(0, filter.length() - 2).toUpperCase() + "_ID";
            vehicles.removeIf(vehicle -> !List.of(ids.split(",")).contains(vehicle.get(field).getAsString()));
        }
        return vehicles;
    }

    /** The entries of the list (companies, branches, groups) that the user's vehicles passing the filters belong to. */
    private JsonObject named(String userId, String list, String idField, Map<String, String> form, String... filters) {
        List<JsonElement> ids = new ArrayList<>();
        for (JsonObject vehicle : filtered(userId, form, filters)) {
            ids.add(vehicle.get(idField));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : objects(data.getAsJsonArray(list))) {
            if (ids.contains(row.get(idField))) {
                rows.add(row);
            }
        }
        return success(rows.toArray(new JsonObject[0]));
    }

    /** One of the user's vehicles, with whether the user can share by e-mail and SMS. */
    private JsonObject toolTip(String userId, String vehicleId) {
        JsonObject user = user(userId);
        for (JsonObject vehicle : userVehicles(userId)) {
            if (vehicle.get("VEHICLE_ID").getAsString().equals(vehicleId)) {
                vehicle.add("is_email_configured", user.get("emailConfigured"));
                vehicle.add("is_sms_configured", user.get("smsConfigured"));
                return success(vehicle);
            }
        }
        return failure("unknown vehicle " + vehicleId);
    }

    /** Keeps the user's tooltip settings named, each "true" or "false" in the form; answers them. */
    private synchronized JsonObject saveSettings(String userId, Map<String, String> form, String... names) {
        JsonObject user = user(userId);
        JsonObject row = new JsonObject();
        for (String name : names) {
            if (!List.of("true", "false").contains(form.get(name))) {
                throw new IllegalArgumentException(name + " must be true or false");
            }
            user.addProperty(name, Boolean.parseBoolean(form.get(name)));
            row.add(name, user.get(name));
        }
        return success(row);
    }

    /** One of the user's vehicles; an unknown one fails. */
    private JsonObject vehicle(String userId, String vehicleId) {
        for (JsonObject vehicle : userVehicles(userId)) {
            if (vehicle.get("VEHICLE_ID").getAsString().equals(vehicleId)) {
                return vehicle;
            }
        }
        throw new IllegalArgumentException("unknown vehicle " + vehicleId);
    }

    /** The vehicle's last trip, with how many it has; none when it has none. */
    private synchronized JsonObject lastTrip(String userId, String vehicleId) {
        String number = vehicle(userId, vehicleId).get("VEHICLE_NUMBER").getAsString();
        List<JsonObject> trips = new ArrayList<>();
        for (JsonObject trip : objects(data.getAsJsonArray("trips"))) {
            if (trip.get("VEHICLE_ID").getAsString().equals(vehicleId)) {
                trips.add(trip);
            }
        }
        if (trips.isEmpty()) {
            return success();
        }
        JsonObject row = new JsonObject();
        row.addProperty("TRIP_SUMMARY", number + ": trip " + trips.size());
        row.add("DESCRIPTION", trips.get(trips.size() - 1).get("DESCRIPTION"));
        return success(row);
    }

    /** Keeps a trip of the vehicle at the moment given; one without a description fails. */
    private synchronized JsonObject addTrip(String userId, String vehicleId, long tripDate, String description) {
        vehicle(userId, vehicleId);
        if (description.trim().isEmpty()) {
            return failure("no description");
        }
        JsonObject trip = new JsonObject();
        trip.addProperty("VEHICLE_ID", Integer.parseInt(vehicleId));
        trip.addProperty("TRIP_DATE", tripDate);
        trip.addProperty("DESCRIPTION", description);
        data.getAsJsonArray("trips").add(trip);
        return success(trip);
    }

    /** A driver's photo: a PNG in the colour the data gives its id; an unknown id is not found. */
    private void driverImage(HttpExchange exchange, String imageId) throws IOException {
        JsonElement colour = imageId == null ? null : data.getAsJsonObject("driver_images").get(imageId);
        if (colour == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(colour.getAsString()));
        graphics.fillRect(0, 0, 48, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The user's geofences, each one's points as the JSON text the app reads. */
    private JsonObject geofences(String userId) {
        JsonObject user = user(userId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject geofence : objects(data.getAsJsonArray("geofences"))) {
            if (user.getAsJsonArray("geofences").contains(geofence.get("GEOID"))) {
                JsonObject row = geofence.deepCopy();
                row.addProperty("GEOPOINT", geofence.get("GEOPOINT").toString());
                rows.add(row);
            }
        }
        return success(rows.toArray(new JsonObject[0]));
    }

    /** A link to the shared position, and what was sent by SMS and e-mail ("--": nothing). */
    private JsonObject shareLocation(HttpExchange exchange, Map<String, String> form) {
        if (toolTip(form.get("userId"), form.get("vehicleId")).getAsJsonArray("data").isEmpty()) {
            return failure("unknown vehicle " + form.get("vehicleId"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("SHARE_LINK", "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":"
                + exchange.getLocalAddress().getPort() + "/share?vehicleId=" + form.get("vehicleId")
                + "&location=" + form.get("location") + "&validity=" + form.get("validity").replace(' ', '+'));
        String mobile = form.getOrDefault("mobile", "");
        String email = form.getOrDefault("email", "");
        row.addProperty("SMS_MESSAGE", mobile.isEmpty() ? "--" : "Sent by SMS to " + mobile);
        row.addProperty("EMAIL_MESSAGE", email.isEmpty() ? "--" : "Sent by e-mail to " + email);
        return success(row);
    }

    /** The user's other vehicles within the radius, in km, of the given one. */
    private JsonObject nearbyVehicles(String userId, int vehicleId, double radiusKm) {
        List<JsonObject> vehicles = userVehicles(userId);
        for (JsonObject vehicle : vehicles) {
            if (vehicle.get("VEHICLE_ID").getAsInt() == vehicleId) {
                List<JsonObject> others = new ArrayList<>(vehicles);
                others.remove(vehicle);
                return within(others, vehicle.get("LAT").getAsDouble(), vehicle.get("LON").getAsDouble(), radiusKm);
            }
        }
        return failure("unknown vehicle " + vehicleId);
    }

    /** The rows whose LAT and LON lie within the radius, in km, of the point. */
    private static JsonObject within(Iterable<JsonObject> rows, double lat, double lon, double radiusKm) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject row : rows) {
            if (distanceKm(lat, lon, row.get("LAT").getAsDouble(), row.get("LON").getAsDouble()) <= radiusKm) {
                near.add(row);
            }
        }
        return success(near.toArray(new JsonObject[0]));
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Stand-in for Google's Directions service: a straight route from origin to destination, its
     * length, and its time at 40 km/h.
     */
    private static JsonObject directions(Map<String, String> query) {
        // Only origin and destination are read, each as "lat,lng"; every other parameter,
        // including the key and the travel mode, is ignored. A place name such as "Paris" or a
        // missing origin throws here, and handle turns that into status FAIL with a message. FAIL
        // is not one of the Directions service's statuses; that service would geocode the name, or
        // answer INVALID_REQUEST when the origin is missing.
        String[] origin = query.get("origin").split(",");
        String[] destination = query.get("destination").split(",");
        double[] from = {Double.parseDouble(origin[0]), Double.parseDouble(origin[1])};
        double[] to = {Double.parseDouble(destination[0]), Double.parseDouble(destination[1])};
        double km = distanceKm(from[0], from[1], to[0], to[1]);
        JsonObject leg = new JsonObject();
        leg.add("distance", textValue(String.format(java.util.Locale.ROOT, "%.1f km", km), km * 1000));
        // The text is always whole minutes, at least 1, where the real service writes hours once
        // past 60 minutes. For example, 100 km gives "150 mins" with a value of 9000 seconds. At
        // zero distance the text is "1 mins", yet the value rounds to 0.
        leg.add("duration", textValue(Math.max(1, Math.round(km / 40 * 60)) + " mins", km / 40 * 3600));
        // The raw query text is echoed back, while the real service returns geocoded,
        // human-readable addresses. This leg also has no steps, unlike the real one.
        leg.addProperty("start_address", query.get("origin"));
        leg.addProperty("end_address", query.get("destination"));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject polyline = new JsonObject();
        // The overview polyline holds just the two end points, not a path along roads. The route
        // also has no bounds, summary or warnings, which the real service includes.
        polyline.addProperty("points", encodePolyline(from, to));
        JsonObject route = new JsonObject();
        route.add("overview_polyline", polyline);
        route.add("legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject answer = new JsonObject();
        answer.add("routes", routes);
        answer.addProperty("status", "OK");
        return answer;
    }

    private static JsonObject textValue(String text, double value) {
        JsonObject object = new JsonObject();
        object.addProperty("text", text);
        object.addProperty("value", Math.round(value));
        return object;
    }

    /** Google's encoded polyline of the points, each a latitude and longitude. */
    static String encodePolyline(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    static Iterable<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsJsonObject()));
        return list;
    }

    static JsonObject success(JsonObject... rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        answer.add("data", array);
        return answer;
    }

    static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "FAIL");
        answer.addProperty("message", message);
        answer.add("data", new JsonArray());
        return answer;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : (body == null ? "" : body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
