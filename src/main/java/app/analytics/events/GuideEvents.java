/*
 * Records onboarding guide analytics under the category "guide". page0 sends no payload. Later
 * pages send the user's entered values as strings in a JSON payload, and skip records which page
 * it came from.
 */
package app.analytics.events;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

public class GuideEvents {

    public static final String CATEGORY = "guide";

    public static void logPage0() {
        UtilsLog.log(CATEGORY, "page0", null);
    }

    public static void logPage1(String gender, String weight, String unit, String wakeup, String sleep) {

        JSONObject jsonObject = new JSONObject();
        // The gender argument is stored under the key "sex", not "gender", so anything reading the
        // payload must use that key.
        UtilsJson.JsonSerialization(jsonObject, "sex", gender);
        UtilsJson.JsonSerialization(jsonObject, "weight", weight);
        UtilsJson.JsonSerialization(jsonObject, "unit", unit);
        UtilsJson.JsonSerialization(jsonObject, "wakeup", wakeup);
        UtilsJson.JsonSerialization(jsonObject, "sleep", sleep);
        UtilsLog.log(CATEGORY, "page1", jsonObject);
    }

    public static void logPage2(String capacity, String unit) {

        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "capacity", capacity);
        UtilsJson.JsonSerialization(jsonObject, "unit", unit);
        UtilsLog.log(CATEGORY, "page2", jsonObject);
    }

    public static void logSkip(String page) {

        JSONObject jsonObject = new JSONObject();
        // The page parameter is stored under the key "from", matching the key DrinkEvents.logShow
        // uses.
        UtilsJson.JsonSerialization(jsonObject, "from", page);
        UtilsLog.log(CATEGORY, "skip", jsonObject);
    }
}
