/*
 * Logs a single "create" event under the category "main" with no payload.
 */
package app.analytics.events;

import cm.lib.utils.UtilsLog;

public class MainEvents {
    public static void logCreate() {
        UtilsLog.log("main","create",null);
    }
}
