/*
 * Logs a single "create" event under the category "splash" with no payload.
 */
package app.analytics.events;

import cm.lib.utils.UtilsLog;

public class SplashEvents {
    public static void logCreate() {
        UtilsLog.log("splash","create",null);
    }
}
