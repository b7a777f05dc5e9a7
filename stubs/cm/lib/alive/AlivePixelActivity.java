/*
 * Stand-in for the outside cm.lib keep-alive library (not served by any registry): the one-pixel
 * activity that AppStateMgrImpl leaves out of the foreground count.
 */
package cm.lib.alive;

import android.app.Activity;

public class AlivePixelActivity extends Activity {
}
