/*
 * Stand-in for the outside cm.lib analytics sink (not served by any registry): each event goes
 * to android.util.Log under the tag "UtilsLog", so a run can read it.
 */
package cm.lib.utils;

import android.util.Log;

import org.json.JSONObject;

public class UtilsLog {
    public static final String TAG = "UtilsLog";

    public static void log(String category, String event, JSONObject params) {
        Log.i(TAG, category + " " + event + (params == null ? "" : " " + params));
    }

    public static void alivePull(String from, String type) {
        Log.i(TAG, "alive pull " + from + " " + type);
    }
}
