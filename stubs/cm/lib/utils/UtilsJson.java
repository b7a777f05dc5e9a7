/*
 * Stand-in for the outside cm.lib library (not served by any registry): JSON helpers.
 */
package cm.lib.utils;

import cm.lib.core.in.ICMFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UtilsJson {
    private static final List<ICMFactory> factories = new ArrayList<>();

    /**
     * Puts the value under the key; a JSONException is swallowed, so the rest of the event stays.
     */
    public static void JsonSerialization(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void addFactory(ICMFactory factory) {
        factories.add(factory);
    }
}
