/*
 * Turns a list of arbitrary objects into a JSON array and back, wrapping each element in a holder
 * that records its runtime class name and its text from CommandServer.MAPPER. fromJson loads that
 * class by name to rebuild each element, so order and null entries survive a round trip.
 */
package com.fenlerel.io;

import com.fenlerel.connect.common.io.CommandServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectListSerializer {
    public static <T> String toJson(List<T> objects) throws IOException, JSONException {
        JSONArray jsonArray = new JSONArray();
        for (T obj : objects) {
            JSONObject holder = new JSONObject();
            // A null element adds an empty holder, which fromJson reads back as null, keeping list
            // positions.
            if (obj != null) {
                String serialized = CommandServer.MAPPER.writeValueAsString(obj);
                try {
                    // The runtime class is stored rather than T, so a subclass is rebuilt as
                    // itself when its class can be loaded.
                    holder.put("type", obj.getClass().getName());
                    holder.put("serialized", serialized);
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            }
            jsonArray.put(holder);
        }
        return jsonArray.toString();
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJson(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            List<T> objects = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject holder = jsonArray.optJSONObject(i);
                String type = holder.optString("type", null);
                String serialized = holder.optString("serialized", null);
                Object obj;
                if (type == null || serialized == null) {
                    obj = null;
                } else {
                    obj = CommandServer.MAPPER.readValue(serialized, Class.forName(type));
                }
                objects.add((T) obj);
            }
            return objects;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
