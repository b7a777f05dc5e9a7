package com.water.cmlib.main.alert;

import android.app.Activity;

/**
 * 喝水提醒弹窗，不计入前台计数，关闭时淡出。
 */
public class ReminderDrinkingAlert extends Activity {
}
