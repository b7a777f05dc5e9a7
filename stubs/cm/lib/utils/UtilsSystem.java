/*
 * Stand-in for the outside cm.lib library (not served by any registry): process checks.
 */
package cm.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class UtilsSystem {

    /**
     * The main process is the one named like the package.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
