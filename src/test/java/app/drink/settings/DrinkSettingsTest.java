/*
 * Robolectric tests for the drink settings manager: default values and stored values, the shift of
 * bed time onto the next day, the recommended intake derived from gender and weight, and which
 * changes reach listeners. Each test gets the locator's shared manager and clears the cache
 * afterwards.
 */
package app.drink.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ServiceLocator;
import app.drink.flow.AppStateMgr;
import app.util.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * J6: drink settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DrinkSettingsTest {

    /**
     * Created per test instance from the locator, so it is the manager the app start's cache
     * holds, or a fresh one after a clear.
     */
    private final DrinkSettingsManager settings = ServiceLocator.getInstance().createInstance(DrinkSettingsManager.class);
    /**
     * Each listener callback appends one line here, so tests can compare both order and values.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        ServiceLocator.getInstance().instances.clear();
    }

    private void listen() {
        settings.addListener(new DrinkSettingsManager.DrinkSettingsListener() {
            public void onUnitChanged(boolean metric) { heard.add("unit " + metric); }
            public void onFurtherReminderChanged(boolean enable) { heard.add("further " + enable); }
            // o and n are the old and new recommendation, and s echoes the boolean passed to the
            // setter.
            public void onRecommendedIntakeChanged(float o, float n, boolean s) { heard.add("recommended " + o + " " + n + " " + s); }
            public void onIntakeGoalChanged(float goal, boolean s) { heard.add("goal " + goal + " " + s); }
        });
    }

    @Test
    public void defaultsAndStoredValues() {
        // Before anything is set: male, 60 kg, 2100 ml recommended and as goal, wake-up 8:00 and
        // bed 22:00 today, and an interval of one hour in milliseconds.
        assertEquals(DrinkSettingsManager.GENDER_MALE, settings.getGender());
        assertEquals(60f, settings.getWeight(), 0);
        assertEquals(2100f, settings.getRecommendedIntake(), 0);
        assertEquals(2100f, settings.getIntakeGoal(), 0);
        assertEquals(DateUtil.timeOfDay(8, 0), settings.getWakeupTime());
        assertEquals(DateUtil.timeOfDay(22, 0), settings.getSleepTime());
        assertEquals(3_600_000L, settings.getReminderIntervalMillis());
        assertTrue(settings.isUnitMetric());
        assertEquals(3, settings.getReminderMode());
        assertTrue(settings.isFurtherReminderEnabled());
        assertTrue(settings.isShowNotificationBar());
        assertTrue(settings.isBreathReminderOn(DrinkSettingsManager.BREATH_BED_SCENE));
        // -1 before any change time is recorded.
        assertEquals(-1, settings.getChangedTime());
        assertEquals(-1, settings.getFurtherReminderDialogTime());

        long before = DateUtil.now();
        settings.setWakeupTime(DateUtil.timeOfDay(7, 30));
        settings.setSleepTime(DateUtil.timeOfDay(23, 15));
        // The interval is given in minutes and read back in milliseconds: 90 gives 5,400,000.
        settings.setReminderInterval(90);
        settings.setReminderMode(DrinkSettingsManager.REMINDER_MODE_SOUND);
        settings.setNotificationBarShown(false);
        settings.setBreathReminder(DrinkSettingsManager.BREATH_MORNING_SCENE, false);
        settings.setFurtherReminderDialogTime(1234L);
        settings.setIntakeGoal(1800f, true);
        assertEquals(DateUtil.timeOfDay(7, 30), settings.getWakeupTime());
        assertEquals(DateUtil.timeOfDay(23, 15), settings.getSleepTime());
        assertEquals(90 * 60_000L, settings.getReminderIntervalMillis());
        // 40,000 minutes is 2,400,000,000 ms, which is above Integer.MAX_VALUE. The long
        // expectation checks that the conversion does not overflow.
        settings.setReminderInterval(40_000);
        assertEquals(40_000 * 60_000L, settings.getReminderIntervalMillis());
        assertEquals(DrinkSettingsManager.REMINDER_MODE_SOUND, settings.getReminderMode());
        assertFalse(settings.isShowNotificationBar());
        // Switching one breath scene off leaves the other scenes on.
        assertFalse(settings.isBreathReminderOn(DrinkSettingsManager.BREATH_MORNING_SCENE));
        assertTrue(settings.isBreathReminderOn(DrinkSettingsManager.BREATH_OFFICE_SCENE));
        assertEquals(1234L, settings.getFurtherReminderDialogTime());
        assertEquals(1800f, settings.getIntakeGoal(), 0);
        // Some setter above records the current time, so the change time is at least the time
        // taken before the calls.
        assertTrue(settings.getChangedTime() >= before);
    }

    @Test
    public void notificationBarDefaultsOffOutsideWaterReminder() {
        // With the app state on the body-building channel, the notification bar defaults to off.
        ServiceLocator.getInstance().createInstance(AppStateMgr.class).init(RuntimeEnvironment.getApplication(), AppStateMgr.PROCESS_BODY_BUILDING);
        assertFalse(settings.isShowNotificationBar());
    }

    @Test
    public void sleepBeforeWakeupLandsOnNextDay() {
        settings.setWakeupTime(DateUtil.timeOfDay(8, 0));
        // A bed time of 1:00, earlier than the 8:00 wake-up, is stored as 1:00 on the next day.
        settings.setSleepTime(DateUtil.timeOfDay(1, 0));
        assertEquals(DateUtil.nextDay(DateUtil.timeOfDay(1, 0)), settings.getSleepTime());
        // A bed time equal to the wake-up time stays on today.
        settings.setSleepTime(DateUtil.timeOfDay(8, 0));
        assertEquals(DateUtil.timeOfDay(8, 0), settings.getSleepTime());
    }

    @Test
    public void recommendationFollowsGenderAndWeightUntilGoalSet() {
        listen();
        // The expected values equal weight times 35 for male and times 40 for female: 60×35=2100,
        // 60×40=2400, 50×40=2000, 50×35=1750.
        settings.setGender(DrinkSettingsManager.GENDER_FEMALE, true);
        settings.setWeight(50f, false);
        // With no goal set, the goal follows the recommendation, here 2000.
        assertEquals(2000f, settings.getIntakeGoal(), 0);
        settings.setIntakeGoal(2500f, false);
        settings.setGender(DrinkSettingsManager.GENDER_MALE, true);
        assertEquals(1750f, settings.getRecommendedIntake(), 0);
        // Once a goal is set, a later recommendation change leaves the goal unchanged.
        assertEquals(2500f, settings.getIntakeGoal(), 0);
        assertEquals(List.of("recommended 2100.0 2400.0 true", "recommended 2400.0 2000.0 false",
                "goal 2500.0 false", "recommended 2000.0 1750.0 true"), heard);
    }

    @Test
    public void listenersHearUnitAlwaysAndFurtherReminderOnlyOnChange() {
        listen();
        // Setting the already-on default produces no event, and neither does the repeated false.
        settings.setFurtherReminderEnabled(true);
        settings.setFurtherReminderEnabled(false);
        settings.setFurtherReminderEnabled(false);
        settings.setUnitMetric(false);
        // The unit event fires on every call, even when the value does not change.
        settings.setUnitMetric(false);
        assertFalse(settings.isFurtherReminderEnabled());
        assertFalse(settings.isUnitMetric());
        assertEquals(List.of("further false", "unit false", "unit false"), heard);
    }

    @Test
    public void unknownOrEmptyBreathScenesAreIgnored() {
        // An unknown scene, an empty string and null are all ignored, and an unknown scene still
        // reads as on.
        settings.setBreathReminder("breath_noon", false);
        settings.setBreathReminder("", false);
        settings.setBreathReminder(null, false);
        assertTrue(settings.isBreathReminderOn("breath_noon"));
        assertTrue(settings.isBreathReminderOn(DrinkSettingsManager.BREATH_MORNING_SCENE));
    }
}
