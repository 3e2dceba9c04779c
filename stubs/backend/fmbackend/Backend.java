/*
 * Replacement for the app's REST backend (the real server can't be had here): a small HTTP server
 * on this machine, written for this project, that answers the calls of server/APIService from the
 * data it holds. It is seeded from seed.json beside this file, keeps in memory what the app posts,
 * and checks the Basic auth header against its users. Sent OTPs are printed to its log in place of
 * an SMS.
 */
package fmbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class Backend {
    /** Where the app is pointed, unless the system property fmbandhan.api.url says otherwise. */
    public static final String DEFAULT_URL = "http://127.0.0.1:16071/api/";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    final JsonObject db;
    final Map<String, String> otps = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;
    private final Routes routes = new Routes(this);

    private Backend(int port) throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("stubs/backend/seed.json"))) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a backend with fresh seed data on the port of fmbandhan.api.url. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(URI.create(System.getProperty("fmbandhan.api.url", DEFAULT_URL)).getPort());
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP last sent to a mobile number, as the SMS would show it. */
    public String sentOtp(String mobileNo) {
        synchronized (this) {
            return otps.get(mobileNo);
        }
    }

    /** A file the app uploaded, by its slot (image_related) and the name the upload answered. */
    public byte[] file(String slot, String name) {
        synchronized (this) {
            return files.get(slot + "/" + name);
        }
    }

    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    void newOtp(String mobileNo) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobileNo, otp);
        System.out.println("[SMS to " + mobileNo + "] Your OTP is " + otp);
    }

    /** The user whose userId and password the Basic header carries, or null. */
    JsonObject authenticate(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) return null;
        String[] credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        if (credentials.length < 2) return null;
        for (JsonElement user : table("users")) {
            JsonObject u = user.getAsJsonObject();
            if (credentials[0].equals(string(u, "userId")) && credentials[1].equals(string(u, "password"))) return u;
        }
        return null;
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith("/api/")) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Routes.Reply reply;
            synchronized (this) {
                reply = routes.route(exchange, exchange.getRequestMethod(), path.substring(5), readBody(exchange));
            }
            if (reply.bytes != null) {
                send(exchange, reply.status, reply.contentType, reply.bytes);
            } else {
                send(exchange, reply.status, "application/json", gson.toJson(reply.json == null ? JsonNull.INSTANCE : reply.json).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
