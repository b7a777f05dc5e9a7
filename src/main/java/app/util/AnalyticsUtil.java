package app.util;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

/**
 * Ad events under category "ad". The ad key goes in a JSON field, so the event name stays fixed.
 */
public class AnalyticsUtil {

    public static final String CATEGORY = "ad";

    public static void logAd(String adKey) {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "key", adKey);
        UtilsLog.log(CATEGORY, "show", jsonObject);
    }
}
