/*
 * Drives the drink data manager through its public calls on records placed at chosen local times,
 * checking per-day targets, listener events and day, week, month and year statistics. Each test
 * starts from an emptied object store, a 2000 intake goal and a manager from the service locator.
 * Added and removed events reach listeners only once the main looper is idled.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.water.cmlib.core.data.RecordBean;

import app.ServiceLocator;
import app.db.BoxStoreHolder;
import app.drink.settings.DrinkSettingsManager;
import app.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * J7 drink records and J8 statistics, on records placed on chosen days.
 */
@RunWith(RobolectricTestRunner.class)
public class DrinkDataMgrTest {

    private DrinkDataMgr data;

    @Before
    public void setUp() {
        BoxStoreHolder.getBoxStore().removeAllObjects();
        // The goal is set before the manager exists; yesterday's target below keeps this 2000.
        ServiceLocator.getInstance().createInstance(DrinkSettingsManager.class).setIntakeGoal(2000f, true);
        data = ServiceLocator.getInstance().createInstance(DrinkDataMgr.class);
    }

    @After
    public void tearDown() {
        ServiceLocator.getInstance().instances.clear();
    }

    /** The time daysAgo days before today, at h:m:s local. */
    private static long at(int daysAgo, int h, int m, int s) {
        Calendar c = Calendar.getInstance();
        // DAY_OF_YEAR arithmetic carries across month and year ends before the clock fields are
        // overwritten, so at(1, 23, 59, 59) is yesterday's last whole second.
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, s);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private RecordBean add(long time, float amount) {
        RecordBean record = new RecordBean();
        record.setTime(time);
        record.setAmount(amount);
        data.addRecord(record);
        return record;
    }

    private static String day(long time) {
        return DateUtil.formatDay(time);
    }

    @Test
    public void recordsKeepOneTargetPerDayAndTellListeners() {
        List<String> heard = new ArrayList<>();
        data.addListener(new DrinkDataListener() {
            public void onCountChanged(int count) { heard.add("count " + count); }
            public void onRecordAdded(RecordBean r) { heard.add("added " + r.getAmount()); }
            public void onRecordRemoved(RecordBean r) { heard.add("removed " + r.getAmount()); }
            public void onRecordAmountChanged(float before, RecordBean r) { heard.add("changed " + before + " " + r.getAmount()); }
        });
        long before = System.currentTimeMillis();
        RecordBean yesterday = add(at(1, 12, 0, 0), 500);
        // Nothing is heard before the looper runs, so these listener calls are posted to the main
        // looper.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // A target keeps the goal in force when its day got it: 2000 for yesterday, 1500 for
        // today.
        ServiceLocator.getInstance().createInstance(DrinkSettingsManager.class).setIntakeGoal(1500f, true);
        RecordBean today = add(at(0, 0, 0, 1), 300);
        add(at(0, 0, 5, 0), 700);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, data.getTargetCount());
        assertEquals(2000, data.findTarget(day(yesterday.getTime())).getTargetValue());
        assertEquals(1500, data.findTarget(day(today.getTime())).getTargetValue());
        // Yesterday's record time is earlier than before and the first drink time is not, so that
        // value does not come from record times.
        assertTrue(data.getFirstDrinkTime() >= before);
        assertTrue(data.getLatestDrinkTime() >= data.getFirstDrinkTime());
        // Today holds 300 + 700 = 1000, below 1500.
        assertFalse(data.isTodayGoalReached());

        data.updateRecordAmount(today, 800);
        // After the update today sums 800 + 700 = 1500, meeting the goal.
        assertEquals(1500f, data.sumAmount(at(0, 0, 0, 0), at(0, 23, 59, 59)), 0);
        assertTrue(data.isTodayGoalReached());
        data.removeRecord(yesterday);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, data.getTargetCount());
        assertNull(data.findTarget(day(yesterday.getTime())));
        // Only a day's first record raises a count event, so the 700 add brings none.
        assertEquals(Arrays.asList("added 500.0", "count 1", "added 300.0", "count 2", "added 700.0",
                "changed 300.0 800.0", "removed 500.0", "count 1"), heard);

        data.removeRecord(today);
        // The 700 record still holds today's target.
        assertEquals(1, data.getTargetCount());
        assertTrue(data.hasRecords());
    }

    @Test
    public void statisticsOverTheLastDays() {
        // Yesterday holds 3000, two days ago 1000, eight days ago 2500.
        add(at(1, 12, 0, 0), 1500);
        add(at(1, 23, 59, 59), 1500);
        add(at(2, 12, 0, 0), 1000);
        add(at(8, 12, 0, 0), 2500);
        add(at(0, 0, 0, 0), 400); // at today's midnight: today's only

        assertEquals(1, data.getTodayRecords().size());
        assertEquals(400f, data.getTodayRecords().get(0).getAmount(), 0);
        // The earlier three records match, but not the 400 lying exactly at the end time, so the
        // end is excluded.
        assertEquals(3, data.queryRecords(at(2, 0, 0, 0), at(0, 0, 0, 0)).size());
        assertEquals(1.5f, data.getYesterdayRate(), 1e-6);
        // 3000 + 1000 over seven days, leaving out today's 400 and the record eight days back.
        assertEquals(4000f / 7, data.getWeeklyAverage(), 1e-3);
        assertEquals(4f / 7, data.getWeeklyAvgDrinks(), 1e-6);
        assertEquals(1f / 7, data.getWeekGoalRate(), 1e-6);
        // 3000 + 1000 + 2500 = 6500 over thirty days, again without today.
        assertEquals(6500f / 30, data.getMonthlyAvg(), 1e-3);
        assertEquals(4, data.getTargetCount());
        assertNull(data.findTarget(day(at(3, 12, 0, 0))));
        assertNull(data.findTarget(""));

        Calendar c = Calendar.getInstance();
        int currentDay = c.get(Calendar.DAY_OF_WEEK);
        List<Boolean> week = data.getWeekStatus();
        assertEquals(7, week.size());
        for (int i = 0; i < 7; i++) {
            // Entries run Sunday first; today and later days are null, yesterday true, earlier
            // days false. On a Wednesday (4), i = 2 gives daysAgo 1 and true, i = 3 gives 0 and
            // null.
            int daysAgo = currentDay - 1 - i;
            assertEquals("day " + i, daysAgo <= 0 ? null : Boolean.valueOf(daysAgo == 1), week.get(i));
        }
    }

    @Test
    public void emptyStoreGivesZeros() {
        assertEquals(0f, data.getYesterdayRate(), 0);
        assertEquals(0f, data.getWeeklyAvgDrinks(), 0);
        assertEquals(-1, data.getFirstDrinkTime());
        assertEquals(-1, data.getLatestDrinkTime());
        assertFalse(data.hasRecords());
    }

    @Test
    public void monthAndYearCompletionCapAtOneAndCountEveryDay() {
        Calendar c = Calendar.getInstance();
        c.set(2020, Calendar.FEBRUARY, 10, 9, 0, 0);
        add(c.getTimeInMillis(), 3000);
        c.set(2020, Calendar.FEBRUARY, 29, 9, 0, 0);
        add(c.getTimeInMillis(), 500);

        // All 29 days of February 2020 get a key; 3000 against 2000 caps at 1, 500 gives 0.25, a
        // day without records maps to null.
        SparseArray<Float> month = data.getMonthCompletion(2020, Calendar.FEBRUARY);
        assertEquals(29, month.size());
        assertEquals(1f, month.get(10), 0);
        assertEquals(0.25f, month.get(29), 0);
        assertNull(month.get(11));
        SparseArray<Float> year = data.getYearlyCompletion(2020);
        assertEquals(12, year.size());
        // The month value sums its daily values over its days: (1 + 0.25) / 29.
        assertEquals(1.25f / 29, year.get(Calendar.FEBRUARY), 1e-6);
        assertEquals(0f, year.get(Calendar.MARCH), 0);
        assertEquals(28, data.getMonthCompletion(2021, Calendar.FEBRUARY).size());
    }
}
