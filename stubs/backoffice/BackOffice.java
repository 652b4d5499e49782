/*
 * Stand-in for the fleet back office's web service, which can't be had here. It answers the
 * app's calls (POST with form fields, JSON answers): GetAppSettings gives the vehicle registered
 * for the IMEI (or an empty one) and the app version it announces; SetGCMObuRegistration,
 * SetEvent and SetPosition are accepted, kept and printed.
 *
 *   java stubs/backoffice/BackOffice.java PORT APP_VERSION [IMEI=VEHICLE ...]
 */
package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackOffice {

    private final Map<String, String> vehicles;
    private final double appVersion;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final HttpServer server;

    public BackOffice(int port, double appVersion, Map<String, String> vehicles) throws IOException {
        this.appVersion = appVersion;
        this.vehicles = vehicles;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // What the back office received through one call (SetEvent, SetPosition, SetGCMObuRegistration), in order
    public synchronized List<Map<String, String>> received(String method) {
        return new ArrayList<>(received.getOrDefault(method, List.of()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        String answer = "{\"StatusCode\":\"Success\",\"FaultReason\":\"\"";
        if (method.equals("GetAppSettings")) {
            answer += ",\"VehicleId\":\"" + vehicles.getOrDefault(fields.get("IMEI"), "") + "\",\"AppVersion\":" + appVersion;
        } else if (method.matches("SetGCMObuRegistration|SetEvent|SetPosition")) {
            synchronized (this) {
                received.computeIfAbsent(method, m -> new ArrayList<>()).add(fields);
            }
            System.out.println(method + " " + fields);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = (answer + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> vehicles = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            vehicles.put(pair[0], pair[1]);
        }
        BackOffice backOffice = new BackOffice(Integer.parseInt(args[0]), Double.parseDouble(args[1]), vehicles);
        System.out.println("Back office stand-in on port " + backOffice.getPort() + ", vehicles " + vehicles);
    }
}
