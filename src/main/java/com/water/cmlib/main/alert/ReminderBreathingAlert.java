package com.water.cmlib.main.alert;

import android.app.Activity;

/**
 * 呼吸提醒弹窗，不计入前台计数。
 */
public class ReminderBreathingAlert extends Activity {
}
