/*
 * Robolectric tests for the shared app-state manager. It follows activity lifecycle callbacks to
 * report the top activity, foreground state and which activity classes are live. Alert and
 * keep-alive pixel activities are tracked but never count toward foreground. finishActivity closes
 * only the newest live match. Outside the main process, init only records the channel.
 */
package app.drink.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import cm.lib.alive.AlivePixelActivity;

import com.water.cmlib.main.alert.ReminderBreathingAlert;
import com.water.cmlib.main.alert.ReminderDrinkingAlert;

import app.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * J2: the app state that the start registers for activity callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateMgrTest {

    /**
     * The locator's shared instance, the one these tests expect the app start to have registered
     * for activity callbacks.
     */
    private final AppStateMgr state = ServiceLocator.getInstance().createInstance(AppStateMgr.class);

    @After
    public void tearDown() {
        // Forces a fresh manager for the next test, so tracked activities do not carry over.
        ServiceLocator.getInstance().instances.clear();
    }

    @Test
    public void tracksActivitiesAndForeground() {
        // No activity has been created yet, so there is no top activity.
        assertNull(state.getTopActivity());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(state.isForeground());
        // The activity set up last is the top one.
        assertSame(second.get(), state.getTopActivity());
        assertTrue(state.containsActivity(Activity.class));

        // Foreground holds while at least one counted activity is still started. It turns false
        // only after both have stopped.
        first.pause().stop();
        assertTrue(state.isForeground());
        second.pause().stop();
        assertFalse(state.isForeground());

        // The main class is a plain stored value and reads back unchanged.
        state.setMainClass(Activity.class);
        assertEquals(Activity.class, state.getMainClass());
    }

    @Test
    public void alertAndPixelActivitiesNeverCountAsForeground() {
        // All three are set up and tracked, yet none of them counts toward foreground.
        Robolectric.buildActivity(ReminderDrinkingAlert.class).setup();
        Robolectric.buildActivity(ReminderBreathingAlert.class).setup();
        Robolectric.buildActivity(AlivePixelActivity.class).setup();
        assertFalse(state.isForeground());
        assertTrue(state.containsActivity(ReminderBreathingAlert.class));
        // exact class only: an alert is an Activity, but not of class Activity
        assertFalse(state.containsActivity(Activity.class));
    }

    @Test
    public void finishActivityClosesNewestLiveMatchOnly() {
        Activity older = Robolectric.buildActivity(Activity.class).setup().get();
        Activity newer = Robolectric.buildActivity(Activity.class).setup().get();
        Activity alert = Robolectric.buildActivity(ReminderDrinkingAlert.class).setup().get();

        // The first call finishes only the newest live instance of the class. The second reaches
        // the older one because finishing instances are skipped.
        state.finishActivity(Activity.class);
        assertTrue(newer.isFinishing());
        assertFalse(older.isFinishing());
        // In Robolectric, -1 means no enter transition was requested for a plain activity.
        assertEquals(-1, shadowOf(newer).getPendingTransitionEnterAnimationResourceId());
        state.finishActivity(Activity.class);
        assertTrue(older.isFinishing());
        // Once every instance is finishing, the class no longer counts as contained.
        assertFalse(state.containsActivity(Activity.class));

        state.finishActivity(ReminderDrinkingAlert.class);
        assertTrue(alert.isFinishing());
        // The drinking alert gets a fade-in and fade-out transition when finished.
        assertEquals(android.R.anim.fade_in, shadowOf(alert).getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.fade_out, shadowOf(alert).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void initOutsideMainProcessStoresOnlyTheChannel() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = app.getPackageName() + ":remote";
        // Makes Robolectric report this pid as the :remote process, so init sees a non-main
        // process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
        // Clears earlier logs so the final check sees only what the remote init would log.
        ShadowLog.clear();

        // A new instance rather than the locator's, so its registration is not mixed with the app
        // start's.
        AppStateMgrImpl remote = new AppStateMgrImpl();
        remote.init(app, AppStateMgr.PROCESS_BODY_BUILDING);
        // This launch must not reach remote, since in a non-main process init registers no
        // callbacks.
        Robolectric.buildActivity(Activity.class).setup();

        assertEquals(AppStateMgr.PROCESS_BODY_BUILDING, remote.getChannel());
        assertFalse(remote.isForeground());
        assertNull(remote.getTopActivity());
        // No ad requests outside the main process.
        assertTrue(ShadowLog.getLogsForTag("Mediation").isEmpty());
    }
}
