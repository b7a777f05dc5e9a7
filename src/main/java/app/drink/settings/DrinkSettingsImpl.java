/*
 * Stores the user's drink-reminder settings in the private SharedPreferences file named by
 * PREFS_NAME. It notifies registered DrinkSettingsListener instances through the inherited
 * notifyListener when the goal, gender, weight, unit or further-reminder flag changes. Each call
 * reopens the file through prefs(), and writes use apply, which returns before the data reaches
 * disk. Some values are derived: the recommended intake comes from gender and weight, the default
 * goal from that recommendation, and the sleep time from its relation to the wake-up time. The
 * wake-up, sleep and interval setters also stamp CHANGED_TIME_KEY with DateUtil.now().
 */
package app.drink.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;

import app.ServiceLocator;
import app.drink.flow.AppStateMgr;
import app.util.DateUtil;

public class DrinkSettingsImpl extends CMObserver<DrinkSettingsManager.DrinkSettingsListener> implements DrinkSettingsManager {

    /**
     * Maps a breath scene to its preference key. Null or empty input gives null and an unknown
     * scene gives an empty string, and setBreathReminder treats both as having no key.
     */
    private String breathFlagKeyFor(String breathType) {
        if (TextUtils.isEmpty(breathType)) {
            return null;
        }
        switch (breathType) {
            case BREATH_MORNING_SCENE:
                return MORNING_BREATHING_KEY;
            case BREATH_OFFICE_SCENE:
                return OFFICE_BREATHING_KEY;
            case BREATH_BED_SCENE:
                return BEDTIME_BREATHING_KEY;
            default:
                return "";
        }
    }

    /**
     * Fetched on each call from the application that CMLibFactory returns; the instance keeps no
     * reference of its own.
     */
    private SharedPreferences prefs() {
        return CMLibFactory.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setFurtherReminderDialogTime(long timeStamp) {
        prefs().edit().putLong(DrinkSettingsManager.FURTHER_REMINDER_DIALOG_TIME_KEY, timeStamp).apply();
    }

    @Override
    public int getGender() {
        return prefs().getInt(DrinkSettingsManager.GENDER_KEY, GENDER_MALE);
    }

    @Override
    public float getWeight() {
        return prefs().getFloat(DrinkSettingsManager.WEIGHT_KEY, 60);
    }

    @Override
    public boolean isShowNotificationBar() {
        // When the flag has never been set, the default is true only if AppStateMgr reports the
        // PROCESS_WATER_REMINDER channel.
        return prefs().getBoolean(DrinkSettingsManager.NOTIFICATION_BAR_KEY,
                AppStateMgr.PROCESS_WATER_REMINDER.equals(ServiceLocator.getInstance().createInstance(AppStateMgr.class).getChannel()));
    }

    @Override
    public void setIntakeGoal(float intakeInML, boolean fromSetting) {
        prefs().edit().putFloat(DrinkSettingsManager.INTAKE_GOAL_KEY, intakeInML).apply();
        // The goal is saved before listeners run, so a listener calling getIntakeGoal sees the new
        // value.
        notifyListener(l -> l.onIntakeGoalChanged(intakeInML, fromSetting));
    }

    @Override
    public float getRecommendedIntake() {
        return intakeForGender(getGender());
    }

    @Override
    public void setWakeupTime(long timeMillis) {
        prefs().edit().putLong(DrinkSettingsManager.WAKEUP_TIME_KEY, timeMillis).
                putLong(DrinkSettingsManager.CHANGED_TIME_KEY, DateUtil.now()).apply();
    }

    @Override
    public boolean isFurtherReminderEnabled() {
        return prefs().getBoolean(DrinkSettingsManager.FURTHER_REMINDER_FLAG_KEY, true);
    }

    @Override
    public long getWakeupTime() {
        // With nothing stored, the default comes from DateUtil.timeOfDay(8, 0), and either value
        // is passed through DateUtil.toToday.
        return DateUtil.toToday(prefs().getLong(DrinkSettingsManager.WAKEUP_TIME_KEY, DateUtil.timeOfDay(8, 0)));
    }

    @Override
    public void setFurtherReminderEnabled(boolean enable) {
        // The stored flag is read before it is overwritten, so listeners fire only on a real
        // change, and they fire before the new value is saved.
        if (enable != isFurtherReminderEnabled()) {
            notifyListener(l -> l.onFurtherReminderChanged(enable));
        }
        prefs().edit().putBoolean(DrinkSettingsManager.FURTHER_REMINDER_FLAG_KEY, enable).apply();
    }

    @Override
    public void setGender(int gender, boolean fromSetting) {
        // The old intake is computed before the new gender is saved; intakeForGender takes the
        // gender as an argument and reads only the weight from storage.
        float oldIntake = intakeForGender(getGender());
        prefs().edit().putInt(DrinkSettingsManager.GENDER_KEY, gender).apply();
        float newIntake = intakeForGender(gender);
        notifyListener(l -> l.onRecommendedIntakeChanged(oldIntake, newIntake, fromSetting));
    }

    /**
     * Multiplies the stored weight by 35 for GENDER_MALE and by 40 for any other value, so the
     * default weight of 60 gives 2100 for male and 2400 otherwise.
     */
    public float intakeForGender(@GenderType int type) {
        float intake;
        if (GENDER_MALE == type) {
            intake = 35f * getWeight();
        } else {
            intake = 40f * getWeight();
        }
        return intake;
    }

    @Override
    public long getReminderIntervalMillis() {
        int interval = prefs().getInt(DrinkSettingsManager.REMINDER_INTERVAL_KEY, DEFAULT_INTERVAL_MIN);
        // The product is computed in long, so 60 minutes gives 3,600,000 and long intervals do not
        // overflow.
        return interval * 1000L * 60; //min to ms
    }

    @Override
    public long getSleepTime() {
        // If the wake-up time is later than the sleep time placed on today, DateUtil.nextDay moves
        // sleep to the next day. For example, a wake-up at 08:00 and sleep at 01:00 returns the
        // next day's 01:00.
        long raw = DateUtil.toToday(prefs().getLong(DrinkSettingsManager.SLEEP_TIME_KEY, DateUtil.timeOfDay(22, 0)));
        if (getWakeupTime() <= raw) {
            return raw;
        } else {
            return DateUtil.nextDay(raw);
        }

    }

    @Override
    public void setBreathReminder(String breathType, boolean enable) {
        // A null or empty key means the scene is not recognised, so nothing is written.
        if (TextUtils.isEmpty(breathFlagKeyFor(breathType))) {
            return;
        }
        prefs().edit().putBoolean(breathFlagKeyFor(breathType), enable).apply();
    }

    @Override
    public void setWeight(float weightInKg, boolean fromSetting) {
        // getRecommendedIntake reads the stored weight, so it must run both before and after the
        // write to capture the old and new values.
        float oldIntake = getRecommendedIntake();
        prefs().edit().putFloat(DrinkSettingsManager.WEIGHT_KEY, weightInKg).apply();
        float newIntake = getRecommendedIntake();
        notifyListener(l -> l.onRecommendedIntakeChanged(oldIntake, newIntake, fromSetting));
    }

    @Override
    public boolean isUnitMetric() {
        return prefs().getBoolean(DrinkSettingsManager.UNIT_FLAG_KEY, true);
    }

    @Override
    public void setSleepTime(long timeMillis) {
        prefs().edit().putLong(DrinkSettingsManager.SLEEP_TIME_KEY, timeMillis).
                putLong(DrinkSettingsManager.CHANGED_TIME_KEY, DateUtil.now()).apply();
    }

    @Override
    public void setNotificationBarShown(boolean show) {
        prefs().edit().putBoolean(DrinkSettingsManager.NOTIFICATION_BAR_KEY, show).apply();
    }

    @Override
    public void setUnitMetric(boolean metric) {
        prefs().edit().putBoolean(DrinkSettingsManager.UNIT_FLAG_KEY, metric).apply();
        // No equality check is made, so setting the unit it already has still notifies listeners.
        notifyListener(l -> l.onUnitChanged(metric));
    }

    @Override
    public long getFurtherReminderDialogTime() {
        // -1 means no time has been recorded.
        return prefs().getLong(DrinkSettingsManager.FURTHER_REMINDER_DIALOG_TIME_KEY, -1);
    }

    @Override
    public void setReminderInterval(int minutes) {
        prefs().edit().putInt(DrinkSettingsManager.REMINDER_INTERVAL_KEY, minutes).
                putLong(DrinkSettingsManager.CHANGED_TIME_KEY, DateUtil.now()).apply();
    }

    @Override
    public long getChangedTime() {
        return prefs().getLong(DrinkSettingsManager.CHANGED_TIME_KEY, -1);
    }

    @Override
    public float getIntakeGoal() {
        // Until a goal is stored, the current recommended intake is returned, so the goal follows
        // gender and weight.
        return prefs().getFloat(DrinkSettingsManager.INTAKE_GOAL_KEY, getRecommendedIntake());
    }

    @Override
    public boolean isBreathReminderOn(String breathType) {
        // A scene that has never been set counts as on.
        return prefs().getBoolean(breathFlagKeyFor(breathType), true);
    }

    @Override
    public int getReminderMode() {
        // By default both bits are set, giving 1 | 2 = 3.
        return prefs().getInt(REMINDER_MODE_KEY, REMINDER_MODE_SOUND | REMINDER_MODE_VIBRATE);
    }

    @Override
    public void setReminderMode(int mode) {
        prefs().edit().putInt(REMINDER_MODE_KEY, mode).apply();
    }
}
