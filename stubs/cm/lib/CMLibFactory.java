/*
 * Stand-in for the outside cm.lib library (not served by any registry): holds the application
 * that AppStateMgrImpl.init registers, for the code that needs a Context later.
 */
package cm.lib;

import android.app.Application;

public class CMLibFactory {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
