/*
 * Declares the drink settings contract that DrinkSettingsImpl implements, the listener callbacks
 * it fires, and the constants it relies on. These constants cover preference keys, units, intake
 * limits, intervals, gender codes and breath scene names. The key strings are the stored
 * preference names, so renaming one means values saved earlier are no longer found.
 */
package app.drink.settings;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface DrinkSettingsManager extends ICMObserver<DrinkSettingsManager.DrinkSettingsListener>, ICMMgr {

    void setFurtherReminderDialogTime(long timeStamp);

    int getGender();

    float getWeight();

    boolean isShowNotificationBar();

    void setIntakeGoal(float intakeInML, boolean fromSetting);

    void setWakeupTime(long timeMillis);

    boolean isFurtherReminderEnabled();

    long getWakeupTime();

    void setFurtherReminderEnabled(boolean enable);

    void setGender(int gender, boolean fromSetting);

    long getReminderIntervalMillis();

    long getSleepTime();

    void setBreathReminder(String breathCategory, boolean enable);

    float getRecommendedIntake();

    void setWeight(float weightInKg, boolean fromSetting);

    boolean isUnitMetric();

    void setSleepTime(long timeMillis);

    void setNotificationBarShown(boolean show);

    void setUnitMetric(boolean metric);

    long getFurtherReminderDialogTime();

    void setReminderInterval(int mins);

    long getChangedTime();

    float getIntakeGoal();

    boolean isBreathReminderOn(String breathCategory);

    int getReminderMode();

    void setReminderMode(int mode);

    /**
     * The setters call these methods, and fromSetting is passed through unchanged from the
     * setter's caller.
     */
    interface DrinkSettingsListener {
        void onUnitChanged(boolean unitMetric); //on setting unit

        void onFurtherReminderChanged(boolean enable); //on further reminder enabled changed

        /**
         * setGender and setWeight send this with the recommended intake computed before and after
         * the write.
         */
        void onRecommendedIntakeChanged(float oldIntake, float newIntake, boolean fromSetting);

        void onIntakeGoalChanged(float newGoal, boolean fromSetting);
    }

    /**
     * Stamped with DateUtil.now() by setWakeupTime, setSleepTime and setReminderInterval;
     * getChangedTime returns -1 if it was never stamped.
     */
    String CHANGED_TIME_KEY = "sp_key_changed_time_array_millis";
    String FURTHER_REMINDER_DIALOG_TIME_KEY = "show_further_reminder_dialog_time";
    String NOTIFICATION_BAR_KEY = "show_notification_bar";
    String MORNING_BREATHING_KEY = "is_morning_breathing_on";
    String OFFICE_BREATHING_KEY = "is_office_breathing_on";
    String BEDTIME_BREATHING_KEY = "is_bedtime_breathing_on";
    String UNIT_KG = "kg";
    String UNIT_ML = "ml";

    String UNIT_LBS = "lbs";
    String UNIT_FL_OZ = "fl oz";

    /**
     * Lower and upper bounds for intake amounts, in millilitres.
     */
    int MIN_INTAKE_ML = 800;
    int MAX_INTAKE_ML = 4500;

    /**
     * Bit flags combined with bitwise or: sound is 1 and vibrate is 2, so both together is 3, the
     * default that getReminderMode returns.
     */
    int REMINDER_MODE_SOUND = 0x1 << 0;
    int REMINDER_MODE_VIBRATE = 0x1 << 1;
    int REMINDER_MODE_DEFAULT = 1;

    int CUP_ML = 500;

    /**
     * Intervals in minutes; getReminderIntervalMillis multiplies the stored minutes by 60,000.
     */
    int DEFAULT_INTERVAL_MIN = 60;
    int HALF_HOUR_MIN = 30;
    int SNOOZE_MIN = 45;
    int HOUR_MIN = 60;
    int LONG_INTERVAL_MIN = 90;

    /**
     * Marker kept only in source for values taking GENDER_MALE, GENDER_FEMALE or GENDER_OTHER;
     * nothing checks it at runtime.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    @interface GenderType {
    }

    /**
     * intakeForGender treats only GENDER_MALE differently, so female and other both use the factor
     * of 40.
     */
    int GENDER_MALE = 1;
    int GENDER_FEMALE = 2;
    int GENDER_OTHER = 3;

    /**
     * Scene names accepted by setBreathReminder and isBreathReminderOn, each mapped to one of the
     * three breathing keys above.
     */
    String BREATH_MORNING_SCENE = "breath_morning";
    String BREATH_OFFICE_SCENE = "breath_office";
    String BREATH_BED_SCENE = "breath_bed";

    /**
     * Name of the private preferences file that holds every key in this interface.
     */
    String PREFS_NAME = "drink_settings";

    String UNIT_FLAG_KEY = "flag_unit";
    String INTAKE_GOAL_KEY = "intake_goal";
    String GENDER_KEY = "gender";
    String WEIGHT_KEY = "weight";
    String WAKEUP_TIME_KEY = "wakeup_time";
    String SLEEP_TIME_KEY = "sleep_time";
    String REMINDER_INTERVAL_KEY = "reminder_interval";
    String REMINDER_MODE_KEY = "reminder_mode";
    String FURTHER_REMINDER_FLAG_KEY = "further_reminder_flag";
}
