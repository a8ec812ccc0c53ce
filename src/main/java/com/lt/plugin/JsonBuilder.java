/*
 * Wraps one shared Gson instance for both directions and builds insertion-ordered maps, whose keys
 * Gson writes out in that order. create, of and newMap are the same factory under three names.
 */
package com.lt.plugin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON for the bridge: Gson both ways, and a builder of the maps that results and events carry.
 */
public class JsonBuilder {
    private static final Gson GSON = new Gson();
    private final Map<String, Object> map;

    private JsonBuilder(int capacity) {
        map = new LinkedHashMap<>(capacity);
    }

    public static JsonBuilder create(int capacity) {
        return new JsonBuilder(capacity);
    }

    public static JsonBuilder of(int capacity) {
        return new JsonBuilder(capacity);
    }

    public static JsonBuilder newMap(int capacity) {
        return new JsonBuilder(capacity);
    }

    public JsonBuilder put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        // Returns the live map rather than a copy, so later puts still change it.
        return map;
    }

    /**
     * @return null for null or unparsable JSON
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            // Gson returns null for a null json string, and JsonParseException and its subclasses
            // are caught, so callers get null instead of an exception.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, so the result is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
