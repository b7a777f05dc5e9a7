/*
 * Records drink popup "pull" events under the category "popup". The payload fields "from" (alert
 * or notification) and "action" (show or click) tell the events apart, and the local clock time is
 * attached. The show variants also call UtilsLog.alivePull with the same source and type, while
 * the click variants only log. Every method formats its time through currentTimeText and the
 * shared static TIME_FORMAT.
 */
package app.analytics.events;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class PopupEvents {

    public static final String POPUP_CATEGORY = "popup";
    /**
     * Every method in this class logs under this one event name; only the payload fields differ.
     */
    public static final String PULL_EVENT = "pull";

    /**
     * Pattern HH:mm gives 24-hour time with English digits, so 9:05 in the evening becomes
     * "21:05".
     */
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    public static void logPullClickFromAlert() {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "from", "alert");
        UtilsJson.JsonSerialization(jsonObject, "action", "click");
        UtilsJson.JsonSerialization(jsonObject, "type", "drink");
        UtilsJson.JsonSerialization(jsonObject, "phonetime", currentTimeText());
        UtilsLog.log(POPUP_CATEGORY, PULL_EVENT, jsonObject);
    }

    public static void logPullShowFromAlert() {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "from", "alert");
        UtilsJson.JsonSerialization(jsonObject, "action", "show");
        UtilsJson.JsonSerialization(jsonObject, "type", "drink");
        UtilsJson.JsonSerialization(jsonObject, "phonetime", currentTimeText());
        UtilsLog.log(POPUP_CATEGORY, PULL_EVENT, jsonObject);
        // Only show events call alivePull, passing the same from and type values as the payload.
        UtilsLog.alivePull("alert", "drink");
    }

    public static void logPullClickFromNotification() {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "from", "notification");
        UtilsJson.JsonSerialization(jsonObject, "action", "click");
        UtilsJson.JsonSerialization(jsonObject, "type", "drink");
        UtilsJson.JsonSerialization(jsonObject, "phonetime", currentTimeText());
        UtilsLog.log(POPUP_CATEGORY, PULL_EVENT, jsonObject);
    }

    public static void logPullShowFromNotification() {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "from", "notification");
        UtilsJson.JsonSerialization(jsonObject, "action", "show");
        UtilsJson.JsonSerialization(jsonObject, "type", "drink");
        UtilsJson.JsonSerialization(jsonObject, "phonetime", currentTimeText());
        UtilsLog.log(POPUP_CATEGORY, PULL_EVENT, jsonObject);
        UtilsLog.alivePull("notification", "drink");
    }

    public static String currentTimeText() {
        // No time zone is set on TIME_FORMAT, so SimpleDateFormat uses the device's default zone.
        return TIME_FORMAT.format(new Date(System.currentTimeMillis()));
    }
}
