/*
 * Logs a single "create" event under the category "exit" with no payload.
 */
package app.analytics.events;

import cm.lib.utils.UtilsLog;

public class ExitEvents {
    public static void logCreate() {
        UtilsLog.log("exit","create",null);
    }
}
