/* Part of the replacement backend (see Backend.java): the endpoints of server/APIService, computed from the stored data. */
package fmbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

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
        String[] p = path.replaceAll("/+$", "").split("/");
        String key = method + " " + path;
        // Calls that the app makes before, or without, a login.
        if (key.startsWith("GET user/forgotPswd/")) return forgotPassword(p[2]);
        if (key.startsWith("GET user/votp/")) return sendOtp(p[2]);
        if (key.equals("POST user/votp/verify")) return verifyOtp(json(body));

        // Documents that a viewer or an image loader opens by their link.
        if (key.startsWith("GET npi/pdf/")) return npiPdf(p[2]);
        if (key.startsWith("GET scheme/file/")) return schemeFile(p[2]);

        JsonObject user = backend.authenticate(exchange);
        if (user == null) return error(401);
        if (key.equals("GET user") || key.equals("GET user/relogin")) return ok(withAppVersion(user));
        if (key.startsWith("GET user/sync/")) return usersChangedSince(user, Long.parseLong(p[2]));
        if (key.equals("PUT user/geotag")) return geotag(json(body));
        if (key.equals("POST user/nearBy/")) return nearBy(user, json(body));
        if (key.startsWith("GET user/") && p.length == 2) return rowsWhere("users", "userType", p[1]);
        if (key.equals("POST user/")) return addUser(user, json(body));
        if (key.equals("GET brand/")) return ok(backend.table("brands"));
        if (key.equals("GET segment/")) return ok(backend.table("segments"));
        if (key.equals("GET state/")) return ok(backend.table("states"));
        if (key.equals("GET product/")) return ok(backend.table("products"));
        if (key.equals("GET activity/data/")) return ok(backend.table("activities"));
        if (key.equals("GET scheme/")) return ok(backend.table("schemes"));
        if (key.equals("GET npi/")) return ok(backend.table("npi"));
        if (key.equals("POST npi/filter")) return npiFilter(json(body));
        if (key.equals("POST kpi/")) return ok(Kpi.of(backend, user));
        if (key.startsWith("GET purpose/parent/")) return rowsWhere("purposes", "parentCode", p.length > 2 ? p[2] : "");
        if (key.equals("POST product/brand/")) return rowsIn("products", "brandId", body);
        if (key.equals("POST segment/product/")) return rowsIn("segments", "productId", body);
        if (key.startsWith("GET product/brand/")) return rowsWhere("products", "brand", p[2]);
        if (key.startsWith("GET segment/product/")) return rowsWhere("segments", "product", p[2]);
        if (key.equals("POST activityLog")) return store(user, "activityLogs", json(body), "Activity saved successfully");
        if (key.equals("GET activityLog/")) return mine(user, "activityLogs", null);
        if (key.equals("POST activityLog/filter")) return mine(user, "activityLogs", json(body));
        if (key.equals("POST nonActivityLog")) return store(user, "nonActivityLogs", json(body), "Non field activity saved successfully");
        if (key.equals("POST visit/")) return storeAll(user, "visits", array(body), "Visits saved successfully");
        if (key.equals("GET visit/")) return mine(user, "visits", null);
        if (key.equals("POST visit/filter")) return mine(user, "visits", json(body));
        if (key.equals("POST orderMgmt/saveAll")) return saveOrders(user, body);
        if (key.equals("GET orderMgmt/")) return mine(user, "orders", null);
        if (key.equals("POST orderMgmt/filter")) return mine(user, "orders", json(body));
        if (key.equals("POST transaction/upi")) return redeem(json(body));
        if (key.startsWith("GET transaction/")) return rowsWhere("transactions", "userId", p[1]);
        if (key.startsWith("GET redemption/history/")) return rowsWhere("redemptions", "customerId", p[2]);
        if (key.equals("POST file")) return upload(exchange.getRequestURI().getQuery(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
        if (key.startsWith("GET file/") && p.length == 3) return download(p[2], p[1]);
        return error(404);
    }

    private static JsonObject json(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonArray array(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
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

    /** Whether the user was added under the parent, as addUser stores it: the parent's own network. */
    private static boolean under(JsonObject parent, JsonObject user) {
        return parent.get("id").equals(user.get("parentId"));
    }

    /** The users of the logged-in user's network changed after the time. */
    private Reply usersChangedSince(JsonObject parent, long time) {
        JsonArray changed = new JsonArray();
        for (JsonElement u : backend.table("users")) {
            if (!under(parent, u.getAsJsonObject())) continue;
            JsonElement modified = u.getAsJsonObject().get("modifiedTime");
            if (modified != null && !modified.isJsonNull() && modified.getAsLong() > time) changed.add(u);
        }
        return ok(changed);
    }

    /** Stores a new user under the logged-in one; a mobile number already registered is refused. */
    private Reply addUser(JsonObject parent, JsonObject user) {
        String mobileNo = Backend.string(user, "mobileNo1");
        if (mobileNo == null || mobileNo.isEmpty()) return status(400, "Mobile number is required");
        if (userByMobile(mobileNo) != null) return status(400, "A user with this mobile number already exists");
        long id = 0;
        for (JsonElement u : backend.table("users")) id = Math.max(id, u.getAsJsonObject().get("id").getAsLong());
        long now = System.currentTimeMillis();
        user.remove("fileUploader");
        user.addProperty("id", id + 1);
        user.addProperty("userId", mobileNo);
        user.addProperty("parentId", parent.get("id").getAsLong());
        user.addProperty("isActive", 1);
        user.addProperty("isVerified", false);
        user.addProperty("createdTime", now);
        user.addProperty("modifiedTime", now);
        for (String points : new String[]{"totalTransactionPts", "balanceTransactionPts", "totalRedeemedPts"}) user.addProperty(points, 0.0);
        backend.table("users").add(user);
        return status(200, "User added successfully");
    }

    /** Stores a record of the logged-in user with its id and creation day (yyyy-MM-dd). */
    private Reply store(JsonObject user, String table, JsonObject record, String message) {
        record.addProperty("id", backend.table(table).size() + 1);
        record.addProperty("createdId", user.get("id").getAsLong());
        record.addProperty("createdUser", Backend.string(user, "name"));
        record.addProperty("createdTime", System.currentTimeMillis());
        record.addProperty("createdOn", today());
        backend.table(table).add(record);
        return status(200, message);
    }

    private Reply storeAll(JsonObject user, String table, JsonArray records, String message) {
        if (records.size() == 0) return status(400, "Nothing to save");
        for (JsonElement record : records) store(user, table, record.getAsJsonObject(), message);
        return status(200, message);
    }

    /** Stores each product of each order as an order line, with its quantity and unit. */
    private Reply saveOrders(JsonObject user, byte[] body) {
        JsonArray lines = new JsonArray();
        for (JsonElement element : array(body)) {
            JsonObject order = element.getAsJsonObject();
            JsonElement products = order.remove("products");
            if (products == null || !products.isJsonArray()) continue;
            for (JsonElement p : products.getAsJsonArray()) {
                JsonObject product = p.getAsJsonObject();
                JsonObject line = order.deepCopy();
                line.add("productId", product.get("id"));
                line.add("product", product.get("product"));
                line.add("brandId", product.get("brandId"));
                line.add("brand", product.get("brand"));
                line.add("qty", product.get("qty"));
                line.add("typeOfUnit", product.get("typeOfUnit"));
                lines.add(line);
            }
        }
        if (lines.size() == 0) return status(400, "The order has no product with a quantity");
        return storeAll(user, "orders", lines, "Orders saved successfully");
    }

    /** The records of the logged-in user, newest first, created between the filter's from and to days. */
    private Reply mine(JsonObject user, String table, JsonObject dateFilter) {
        String from = dateFilter == null ? null : Backend.string(dateFilter, "from");
        String to = dateFilter == null ? null : Backend.string(dateFilter, "to");
        JsonArray rows = new JsonArray();
        for (JsonElement row : backend.table(table)) {
            JsonObject record = row.getAsJsonObject();
            String day = Backend.string(record, "createdOn");
            if (!user.get("id").equals(record.get("createdId"))) continue;
            if (from != null && (day == null || day.compareTo(from) < 0)) continue;
            if (to != null && (day == null || day.compareTo(to) > 0)) continue;
            rows.add(record);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) newestFirst.add(rows.get(i));
        return ok(newestFirst);
    }

    /**
     * Credits the user of the mobile number with the points of each coupon it holds that is not
     * used yet, once, and answers each coupon with its points and message.
     */
    private Reply redeem(JsonObject transaction) {
        JsonObject user = userByMobile(String.valueOf(Backend.string(transaction, "userMobileNum")));
        if (user == null) return error(400);
        JsonArray results = new JsonArray();
        for (JsonElement c : transaction.getAsJsonArray("coupons")) {
            JsonObject coupon = c.getAsJsonObject();
            JsonObject held = null;
            for (JsonElement h : backend.table("coupons")) {
                if (h.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(String.valueOf(Backend.string(coupon, "code")))) held = h.getAsJsonObject();
            }
            double points = 0;
            if (held == null) {
                coupon.addProperty("message", "Invalid coupon code");
            } else if (held.has("usedBy")) {
                coupon.addProperty("message", "Coupon already used");
            } else {
                points = held.get("points").getAsDouble();
                held.add("usedBy", user.get("id"));
                for (String total : new String[]{"totalTransactionPts", "balanceTransactionPts"}) {
                    user.addProperty(total, (user.has(total) && !user.get(total).isJsonNull() ? user.get(total).getAsDouble() : 0) + points);
                }
                user.addProperty("modifiedTime", System.currentTimeMillis());
                JsonObject history = new JsonObject();
                history.addProperty("id", backend.table("transactions").size() + 1);
                history.add("userId", user.get("id"));
                history.add("couponCode", held.get("code"));
                history.addProperty("points", points);
                history.add("partNo", held.get("partNo"));
                history.add("transactionMode", transaction.get("transactionMode"));
                history.add("isScanned", coupon.get("isScanned"));
                history.addProperty("createdDate", today());
                backend.table("transactions").add(history);
                coupon.addProperty("message", "Coupon redeemed");
            }
            coupon.addProperty("points", points);
            results.add(coupon);
        }
        transaction.add("coupons", results);
        transaction.addProperty("totalPoints", String.valueOf(user.get("totalTransactionPts").getAsDouble()));
        transaction.addProperty("balancePoints", String.valueOf(user.get("balanceTransactionPts").getAsDouble()));
        return ok(transaction);
    }

    /** The NPI parts of the filter's brand and segment. */
    private Reply npiFilter(JsonObject filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : backend.table("npi")) {
            JsonObject npi = row.getAsJsonObject();
            if (matches(filter, npi, "brandId") && matches(filter, npi, "segmentId")) rows.add(npi);
        }
        return ok(rows);
    }

    private static boolean matches(JsonObject filter, JsonObject row, String field) {
        String wanted = Backend.string(filter, field);
        return wanted == null || wanted.equals(Backend.string(row, field));
    }

    /** The leaflet of an NPI part, made from its row. */
    private Reply npiPdf(String name) {
        for (JsonElement row : backend.table("npi")) {
            JsonObject npi = row.getAsJsonObject();
            if (name.equals(Backend.string(npi, "pdf"))) {
                return new Reply(200, null, Documents.pdf(Backend.string(npi, "partNo") + " - " + Backend.string(npi, "application")
                        + " - MRP " + Backend.string(npi, "mrp")), "application/pdf");
            }
        }
        return error(404);
    }

    /** A scheme's leaflet (its first file) or image (its second), by the names in its filePath. */
    private Reply schemeFile(String name) {
        for (JsonElement row : backend.table("schemes")) {
            String[] files = Backend.string(row.getAsJsonObject(), "filePath").split(",");
            if (name.equals(files[0])) return new Reply(200, null, Documents.pdf(Backend.string(row.getAsJsonObject(), "name")), "application/pdf");
            if (files.length > 1 && name.equals(files[1])) return new Reply(200, null, Documents.png(), "image/png");
        }
        return error(404);
    }

    private Reply rowsWhere(String table, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : backend.table(table)) {
            if (value.equals(Backend.string(row.getAsJsonObject(), field))) rows.add(row);
        }
        return ok(rows);
    }

    /** The rows whose field is one of the ids of the JSON array body. */
    private Reply rowsIn(String table, String field, byte[] body) {
        JsonArray ids = array(body);
        JsonArray rows = new JsonArray();
        for (JsonElement row : backend.table(table)) {
            if (ids.contains(row.getAsJsonObject().get(field))) rows.add(row);
        }
        return ok(rows);
    }

    /**
     * Stores the file part of a multipart upload under a new name in the slot that its query's
     * image_related names (PROFILE, SHOP, ...), and answers the name as entityUid.
     */
    private Reply upload(String query, String contentType, byte[] body) {
        byte[] file = Multipart.filePart(contentType, body);
        if (file == null) return status(400, "No file in the upload");
        if (query == null || !query.startsWith("image_related=")) return status(400, "No image_related in the upload");
        String name = "IMG_" + (backend.files.size() + 1) + "_" + System.currentTimeMillis() + ".jpg";
        backend.files.put(query.substring("image_related=".length()) + "/" + name, file);
        JsonObject status = new JsonObject();
        status.addProperty("code", 200);
        status.addProperty("entityUid", name);
        return ok(status);
    }

    private Reply download(String slot, String name) {
        byte[] file = backend.file(slot, name);
        return file == null ? error(404) : new Reply(200, null, file, "image/jpeg");
    }

    private Reply geotag(JsonObject location) {
        JsonObject user = userByMobile(String.valueOf(Backend.string(location, "mobileNo")));
        if (user == null) return status(400, "No user is registered with this mobile number");
        user.add("latitude", location.get("latitude"));
        user.add("longitude", location.get("longitude"));
        user.add("geoAddress", location.get("geoAddress"));
        user.addProperty("modifiedTime", System.currentTimeMillis());
        return status(200, "Location updated");
    }

    /**
     * The users of the logged-in user's network of the filter's type ("*" for all) within its
     * miles of its position, nearest first.
     */
    private Reply nearBy(JsonObject parent, JsonObject filter) {
        String type = Backend.string(filter, "userType");
        double lat = filter.get("latitude").getAsDouble();
        double lon = filter.get("longitude").getAsDouble();
        double miles = filter.has("miles") && !filter.get("miles").isJsonNull() ? filter.get("miles").getAsDouble() : 6;
        java.util.TreeMap<Double, JsonObject> near = new java.util.TreeMap<>();
        for (JsonElement u : backend.table("users")) {
            JsonObject user = u.getAsJsonObject();
            if (!under(parent, user)) continue;
            if (!"*".equals(type) && !String.valueOf(type).equals(Backend.string(user, "userType"))) continue;
            if (Backend.string(user, "latitude") == null || Backend.string(user, "longitude") == null) continue;
            double distance = miles(lat, lon, user.get("latitude").getAsDouble(), user.get("longitude").getAsDouble());
            if (distance <= miles) near.put(distance + near.size() * 1e-9, user);
        }
        JsonArray users = new JsonArray();
        near.values().forEach(users::add);
        return ok(users);
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
