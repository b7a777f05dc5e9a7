/*
 * Robolectric tests for the rating prompt. It shows only when exactly two drink records are stored
 * or a stored postpone time has passed, never after the user has rated, and never off the
 * water-reminder channel. Records go through the drink data manager into the shared ObjectBox
 * store.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.water.cmlib.core.data.RecordBean;

import app.ServiceLocator;
import app.db.BoxStoreHolder;
import app.drink.flow.AppStateMgr;
import app.stats.DrinkDataMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * J9: the rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingMgrTest {

    private RatingMgr rating;

    @Before
    public void setUp() {
        // The store is a process-wide static, so it is emptied before each test to start the
        // record count at zero.
        BoxStoreHolder.getBoxStore().removeAllObjects();
        rating = ServiceLocator.getInstance().createInstance(RatingMgr.class);
    }

    @After
    public void tearDown() {
        ServiceLocator.getInstance().instances.clear();
    }

    /**
     * Adds the given number of 250 ml records, each stamped with the current time.
     */
    private void drink(int records) {
        for (int i = 0; i < records; i++) {
            RecordBean record = new RecordBean();
            record.setTime(System.currentTimeMillis());
            record.setAmount(250);
            ServiceLocator.getInstance().createInstance(DrinkDataMgr.class).addRecord(record);
        }
    }

    @Test
    public void showsWithExactlyTwoRecordsUntilRated() {
        drink(1);
        // One record is not enough.
        assertFalse(rating.shouldShowRating());
        drink(1);
        // Exactly two records show the prompt.
        assertTrue(rating.shouldShowRating());
        drink(1);
        // A third record hides it again.
        assertFalse(rating.shouldShowRating());
        rating.postponeRating();
        // Postponing moves the next prompt three days ahead, so it stays hidden now.
        assertFalse(rating.shouldShowRating());
        rating.markRated();
        // Once rated, it stays hidden.
        assertFalse(rating.shouldShowRating());
    }

    @Test
    public void postponeMovesPromptToMidnightThreeDaysOn() {
        rating.postponeRating();
        // Midnight three calendar days ahead, built the same way the postpone time is expected to
        // be.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, 3);
        expected.set(Calendar.HOUR_OF_DAY, 0);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getLong(RatingMgrImpl.NEXT_RATING_TIME_KEY, -1));
        // Moving the stored time just into the past makes the prompt show even with no records.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(RatingMgrImpl.NEXT_RATING_TIME_KEY, System.currentTimeMillis() - 1).apply();
        assertTrue(rating.shouldShowRating());
        rating.markRated();
        assertFalse(rating.shouldShowRating());
    }

    @Test
    public void neverShowsOffWaterReminderChannel() {
        drink(2);
        // Switching to the body-building channel hides the prompt even with exactly two records.
        ServiceLocator.getInstance().createInstance(AppStateMgr.class).init(RuntimeEnvironment.getApplication(), AppStateMgr.PROCESS_BODY_BUILDING);
        assertFalse(rating.shouldShowRating());
    }
}
