/*
 * Records alarm-related analytics events under the category "alarm" by passing a category, an
 * event name and an optional JSON payload to UtilsLog.log. Some methods put their data in a
 * payload built with UtilsJson.JsonSerialization. Others build it into the event name, so each
 * distinct channel, action or time becomes its own event name. All methods are static and share no
 * state except the category constant.
 */
package app.analytics.events;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

import app.util.DateUtil;

public class AlarmEvents {

    /**
     * Category used by every event in this class; changing it moves all of them to a different
     * bucket.
     */
    public final static String CATEGORY = "alarm";

    public static void logFail(String reason) {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "reason", reason);
        UtilsLog.log(CATEGORY, "fail", jsonObject);
    }

    public static void logOnlyShowNotification() {
        UtilsLog.log(CATEGORY, "only_show_notification", null);
    }

    public static void logRequestAd() {
        UtilsLog.log(CATEGORY, "request_ad", null);
    }

    public static void logRequestFailShow() {
        UtilsLog.log(CATEGORY, "request_fail_show", null);
    }

    public static void logAdLoaded() {
        UtilsLog.log(CATEGORY, "ad_loaded", null);
    }

    public static void logCallShowNotification(String channel, String action) {
        // Channel and action are joined into the event name, for example
        // "call_show_notification:sms,open", so no payload is sent.
        UtilsLog.log(CATEGORY, "call_show_notification:" + channel + "," + action, null);
    }

    public static void logCallShowAlert(String channel, String action) {
        UtilsLog.log(CATEGORY, "call_show_alert:" + channel + "," + action, null);
    }


    public static void logSetNextTime(String type, long time) {
        // The type is spliced into the name, so a type of "drink" yields "set_next_drink_time:"
        // followed by the time formatted by DateUtil.formatTime.
        UtilsLog.log(CATEGORY, "set_next_" + type + "_time:" + DateUtil.formatTime(time), null);
    }

    public static void logNextTimeWrong(long time) {
        UtilsLog.log(CATEGORY, "nextTimeWrong:" + DateUtil.formatTime(time), null);
    }

    public static void logNotificationBreath() {
        JSONObject jsonObject = new JSONObject();
        // The time is read when this method runs; the four notification and alert methods differ
        // only in their event name.
        UtilsJson.JsonSerialization(jsonObject, "time", DateUtil.formatTime(System.currentTimeMillis()));
        UtilsLog.log(CATEGORY, "notification_breath", jsonObject);
    }

    public static void logNotificationDrink() {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "time", DateUtil.formatTime(System.currentTimeMillis()));
        UtilsLog.log(CATEGORY, "notification_drink", jsonObject);
    }

    public static void logAlertBreath() {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "time", DateUtil.formatTime(System.currentTimeMillis()));
        UtilsLog.log(CATEGORY, "alert_breath", jsonObject);
    }

    public static void logAlertDrink() {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "time", DateUtil.formatTime(System.currentTimeMillis()));
        UtilsLog.log(CATEGORY, "alert_drink", jsonObject);
    }

    public static void logBroadcast(String cur, String target, String scene) {
        // Payload holds three string fields under the keys cur, target and scene.
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "cur", cur);
        UtilsJson.JsonSerialization(jsonObject, "target", target);
        UtilsJson.JsonSerialization(jsonObject, "scene", scene);
        UtilsLog.log(CATEGORY, "broadcast", jsonObject);
    }
}
