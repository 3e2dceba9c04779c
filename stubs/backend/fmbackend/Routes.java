/* Part of the replacement backend (see Backend.java): the endpoints of server/APIService, computed from the stored data. */
package fmbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;

final class Routes {
    static final class Reply {
        final int status;
        final JsonElement json;
        final byte[] bytes;
        final String contentType;

        Reply(int status, JsonElement json, byte[] bytes, String contentType) {
            this.status = status;
            this.json = json;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final Backend backend;

    Routes(Backend backend) {
        this.backend = backend;
    }

    static Reply ok(JsonElement json) {
        return new Reply(200, json, null, null);
    }

    static Reply status(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        return ok(status);
    }

    private static Reply error(int httpStatus) {
        return new Reply(httpStatus, null, new byte[0], "text/plain");
    }

    Reply route(HttpExchange exchange, String method, String path, byte[] body) {
        String[] p = path.split("/");
        String key = method + " " + path;
        // Calls that the app makes before, or without, a login.
        if (key.startsWith("GET user/forgotPswd/")) return forgotPassword(p[2]);
        if (key.startsWith("GET user/votp/")) return sendOtp(p[2]);
        if (key.equals("POST user/votp/verify")) return verifyOtp(json(body));

        JsonObject user = backend.authenticate(exchange);
        if (user == null) return error(401);
        if (key.equals("GET user") || key.equals("GET user/relogin")) return ok(withAppVersion(user));
        if (key.startsWith("GET user/sync/")) return usersChangedSince(Long.parseLong(p[2]));
        if (key.equals("GET user/fm")) return usersWhere("isFmUser", "true");
        return error(404);
    }

    private static JsonObject json(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject withAppVersion(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.addProperty("appVersion", Backend.string(backend.db, "appVersion"));
        return copy;
    }

    private JsonObject userByMobile(String mobileNo) {
        for (JsonElement u : backend.table("users")) {
            if (mobileNo.equals(Backend.string(u.getAsJsonObject(), "mobileNo1"))) return u.getAsJsonObject();
        }
        return null;
    }

    private Reply forgotPassword(String mobileNo) {
        JsonObject user = userByMobile(mobileNo);
        if (user == null) return status(400, "No user is registered with this mobile number");
        System.out.println("[SMS to " + mobileNo + "] Your password is " + Backend.string(user, "password"));
        return status(200, "Your password has been sent to your registered mobile number");
    }

    private Reply sendOtp(String mobileNo) {
        if (userByMobile(mobileNo) == null) return status(400, "No user is registered with this mobile number");
        backend.newOtp(mobileNo);
        return status(200, "OTP sent");
    }

    private Reply verifyOtp(JsonObject votp) {
        String mobileNo = Backend.string(votp, "mobileNo");
        String otp = Backend.string(votp, "otp");
        JsonObject user = mobileNo == null ? null : userByMobile(mobileNo);
        if (user == null || otp == null || !otp.equals(backend.otps.get(mobileNo))) return status(400, "Invalid OTP");
        backend.otps.remove(mobileNo);
        user.addProperty("isVerified", true);
        user.addProperty("modifiedTime", System.currentTimeMillis());
        return status(200, "Mobile number verified");
    }

    private Reply usersChangedSince(long time) {
        JsonArray changed = new JsonArray();
        for (JsonElement u : backend.table("users")) {
            JsonElement modified = u.getAsJsonObject().get("modifiedTime");
            if (modified != null && !modified.isJsonNull() && modified.getAsLong() > time) changed.add(u);
        }
        return ok(changed);
    }

    private Reply usersWhere(String field, String value) {
        JsonArray users = new JsonArray();
        for (JsonElement u : backend.table("users")) {
            if (value.equals(Backend.string(u.getAsJsonObject(), field))) users.add(u);
        }
        return ok(users);
    }
}
