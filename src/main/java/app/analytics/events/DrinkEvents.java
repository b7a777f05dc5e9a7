/*
 * Records drink-screen analytics under the category "drink". Only logShow carries a payload; the
 * other methods send just an event name with null data.
 */
package app.analytics.events;

import cm.lib.utils.UtilsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DrinkEvents {
    public final static String CATEGORY = "drink";

    public static void logShow(String from) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is printed and swallowed, so the "show" event is still logged,
        // possibly with an empty payload.
        try {
            jsonObject.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UtilsLog.log(CATEGORY, "show", jsonObject);
    }

    public static void logSetting() {
        UtilsLog.log(CATEGORY, "setting", null);
    }

    public static void logHistory() {
        UtilsLog.log(CATEGORY, "history", null);
    }

    public static void logDrink() {
        UtilsLog.log(CATEGORY, "drink", null);
    }

    public static void logGotIt() {
        UtilsLog.log(CATEGORY, "gotit", null);
    }

    public static void logFinish() {
        UtilsLog.log(CATEGORY, "finish", null);
    }

    public static void logGotItShow() {
        UtilsLog.log(CATEGORY, "gotitshow", null);
    }
}
