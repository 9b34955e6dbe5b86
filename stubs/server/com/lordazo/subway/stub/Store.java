/*
 * Stand-in for the database behind the app's servers: named tables of JSON records, loaded from the
 * seed file stubs/server/seed.json and changed by what the app posts. Every server of AppServers
 * (the XML and JSON APIs, the Retrofit services, the partner shop, the chat) reads and writes here.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    /** A store holding the records of the seed file (a JSON object of table name to record array). */
    public static Store seed(Path seedFile) throws IOException {
        Store store = new Store();
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            for (JsonElement record : table.getValue().getAsJsonArray()) {
                store.add(table.getKey(), record.getAsJsonObject());
            }
        }
        return store;
    }

    /** The records of a table, in the order they were added (a copy). */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(tables.computeIfAbsent(table, t -> new ArrayList<>()));
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : tables.computeIfAbsent(table, t -> new ArrayList<>())) {
            if (filter.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * Records whose fields equal the given values, given as field, value, field, value ... A null or
     * empty value matches every record, as a request that leaves a parameter out asks for all, and a
     * record without the field serves every value (a banner without a language serves them all).
     */
    public List<JsonObject> where(String table, String... fieldValues) {
        return find(table, r -> matches(r, fieldValues));
    }

    public JsonObject first(String table, String... fieldValues) {
        List<JsonObject> found = where(table, fieldValues);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject add(String table, JsonObject record) {
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(record);
        return record;
    }

    /** Removes the records matching like where(); returns how many went. */
    public synchronized int remove(String table, String... fieldValues) {
        List<JsonObject> records = tables.computeIfAbsent(table, t -> new ArrayList<>());
        int before = records.size();
        records.removeIf(r -> matches(r, fieldValues));
        return before - records.size();
    }

    /** One more than the largest number in the field over the table (1 for an empty table). */
    public synchronized int nextId(String table, String field) {
        int max = 0;
        for (JsonObject record : tables.computeIfAbsent(table, t -> new ArrayList<>())) {
            max = Math.max(max, num(str(record, field)));
        }
        return max + 1;
    }

    /**
     * Marks an airport pickup booking paid (state "S"), as a payment service would report it. The
     * stand-in servers take no payment, so no request sets this: only a test's own call does.
     * False when there is no booking of that number.
     */
    public synchronized boolean payPickup(String rsvtNo) {
        for (JsonObject pickup : tables.computeIfAbsent("pickups", t -> new ArrayList<>())) {
            if (str(pickup, "rsvtNo").equals(rsvtNo)) {
                pickup.getAsJsonObject("reservationDetail").addProperty("state", "S");
                return true;
            }
        }
        return false;
    }

    static boolean matches(JsonObject record, String... fieldValues) {
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            String value = fieldValues[i + 1];
            if (value != null && !value.isEmpty() && record.has(fieldValues[i]) && !value.equals(str(record, fieldValues[i]))) {
                return false;
            }
        }
        return true;
    }

    /** The field as text ("" when absent or not a plain value). */
    static String str(JsonObject record, String field) {
        JsonElement e = record.get(field);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int num(String text) {
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A record of the given fields, given as field, value, field, value ... */
    static JsonObject record(String... fieldValues) {
        JsonObject record = new JsonObject();
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            record.addProperty(fieldValues[i], fieldValues[i + 1] == null ? "" : fieldValues[i + 1]);
        }
        return record;
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    /** Metres between the record's lng/lat fields and the given lng/lat (0 when either is missing). */
    static double distance(JsonObject record, String lngField, String latField, String lng, String lat) {
        double lat1 = d(str(record, latField)), lng1 = d(str(record, lngField)), lat2 = d(lat), lng2 = d(lng);
        if (lat1 == 0 || lat2 == 0) {
            return 0;
        }
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    static double d(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
