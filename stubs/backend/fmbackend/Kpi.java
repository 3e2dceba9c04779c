/* Part of the replacement backend (see Backend.java): a field user's KPI figures, counted from what it holds. */
package fmbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Kpi {
    private Kpi() {}

    static JsonObject of(Backend backend, JsonObject user) {
        JsonElement id = user.get("id");
        int added = 0;
        for (JsonElement u : backend.table("users")) if (id.equals(u.getAsJsonObject().get("parentId"))) added++;

        Set<String> visited = new HashSet<>();
        Map<String, Integer> couponsBySegment = new LinkedHashMap<>();
        for (JsonElement v : backend.table("visits")) {
            JsonObject visit = v.getAsJsonObject();
            if (!id.equals(visit.get("createdId"))) continue;
            visited.add(Backend.string(visit, "selectedUserId"));
            String coupons = Backend.string(visit, "countOfCoupons");
            if (coupons != null && Backend.string(visit, "segment") != null) {
                couponsBySegment.merge(Backend.string(visit, "segment"), Integer.parseInt(coupons), Integer::sum);
            }
        }
        Map<String, Integer> activities = new LinkedHashMap<>();
        for (JsonElement a : backend.table("activityLogs")) {
            JsonObject log = a.getAsJsonObject();
            if (id.equals(log.get("createdId"))) activities.merge(String.valueOf(Backend.string(log, "selectedActivity")), 1, Integer::sum);
        }
        Map<String, Integer> units = new LinkedHashMap<>();
        for (JsonElement o : backend.table("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (id.equals(order.get("createdId")) && order.has("qty")) {
                units.merge(String.valueOf(Backend.string(order, "typeOfUnit")), order.get("qty").getAsInt(), Integer::sum);
            }
        }

        JsonObject kpi = new JsonObject();
        kpi.addProperty("userType", Backend.string(user, "userType"));
        kpi.addProperty("noOfUsersAdded", added);
        kpi.addProperty("noOfUsersVisited", visited.size());
        kpi.add("segmentWiseCoupons", list(couponsBySegment, "segment", "couponCount"));
        kpi.add("activityLogWiseList", list(activities, "activity", "count"));
        kpi.add("orderUnitWiseList", list(units, "typeOfUnit", "count"));
        return kpi;
    }

    private static JsonArray list(Map<String, Integer> counts, String name, String count) {
        JsonArray rows = new JsonArray();
        counts.forEach((key, value) -> {
            JsonObject row = new JsonObject();
            row.addProperty(name, key);
            row.addProperty(count, value);
            rows.add(row);
        });
        return rows;
    }
}
