/*
 * Robolectric tests for the ad request manager, the drink entry and the drink launcher. Each test
 * uses the locator's shared managers and reads the Mediation and UtilsLog tags to check which ads
 * were requested or released and which events were logged. Some tests re-initialize the app state
 * on the body-building channel to check channel-dependent behavior.
 */
package app.drink.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.water.cmlib.main.alert.ReminderDrinkingAlert;
import com.water.cmlib.main.home.AfterDrinkDialog;

import app.ServiceLocator;
import app.onboarding.OnboardingMgrImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * J3 ad requests, J4 drink entry, J5 drink launch.
 */
@RunWith(RobolectricTestRunner.class)
public class DrinkFlowTest {

    private final ServiceLocator locator = ServiceLocator.getInstance();

    @Before
    public void setUp() {
        // Clears logs before each test so the log lists compare exactly.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // Clears cached managers, including an app state switched to body-building, so the next
        // test starts from the app start's setup again.
        locator.instances.clear();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Re-initializes the shared app state on the body-building channel, then clears logs so
     * assertions see only what follows the switch.
     */
    private void switchToBodyBuilding() {
        locator.createInstance(AppStateMgr.class).init(RuntimeEnvironment.getApplication(), AppStateMgr.PROCESS_BODY_BUILDING);
        ShadowLog.clear();
    }

    @Test
    public void adRequestsAskInterstitialTwiceOnWaterReminderOnceElse() {
        AdRequestMgr ads = locator.createInstance(AdRequestMgr.class);
        // On the water-reminder channel each request logs the interstitial twice and then view_got
        // once, tagged with its call site.
        ads.requestMainCreateAd();
        ads.requestSplashAd();
        assertEquals(List.of("request interstitial_drink_complete main_create", "request interstitial_drink_complete main_create",
                "request view_got main_create", "request interstitial_drink_complete splash",
                "request interstitial_drink_complete splash", "request view_got splash"), logs("Mediation"));

        switchToBodyBuilding();
        // After the switch the same kind of request logs the interstitial only once before
        // view_got.
        ads.requestApplicationAd();
        assertEquals(List.of("request interstitial_drink_complete application", "request view_got application"), logs("Mediation"));
    }

    @Test
    public void drinkEntryParsesIntentAndHandlesAds() {
        DrinkEntryMgr entry = locator.createInstance(DrinkEntryMgr.class);
        // All four extras are read: from, scene, auto_drink and from_guide.
        entry.parseIntent(new Intent().putExtra("from", "notification").putExtra("scene", "drink")
                .putExtra("auto_drink", true).putExtra("from_guide", true));
        assertEquals("notification", entry.getFrom());
        assertEquals("drink", entry.getScene());
        assertTrue(entry.isAutoDrink());
        assertTrue(entry.isFromGuide());
        // setFromMain overwrites from with main, and clearFrom sets it to null.
        entry.setFromMain();
        assertEquals("main", entry.getFrom());
        entry.clearFrom();
        assertNull(entry.getFrom());

        // showDrinkAd logs one ad show event keyed by the interstitial, and onDestroy releases
        // that same ad through Mediation.
        entry.showDrinkAd();
        entry.onDestroy();
        assertEquals(List.of("ad show {\"key\":\"interstitial_drink_complete\"}"), logs("UtilsLog"));
        assertEquals(List.of("release interstitial_drink_complete"), logs("Mediation"));
    }

    @Test
    public void drinkEntryResetsOnNullIntentAndLogsNoAdOffWaterReminder() {
        DrinkEntryMgr entry = locator.createInstance(DrinkEntryMgr.class);
        entry.parseIntent(new Intent().putExtra("from", "main").putExtra("scene", "drink").putExtra("auto_drink", true).putExtra("from_guide", true));
        // A null intent resets every field to its default instead of keeping earlier values,
        // unlike the launcher below.
        entry.parseIntent(null);
        assertNull(entry.getFrom());
        assertNull(entry.getScene());
        assertFalse(entry.isAutoDrink());
        assertFalse(entry.isFromGuide());

        switchToBodyBuilding();
        // Off the water-reminder channel, showDrinkAd logs no ad show event.
        entry.showDrinkAd();
        assertTrue(logs("UtilsLog").isEmpty());
    }

    @Test
    public void drinkLauncherHandlesIntentAndLaunches() {
        // A static flag, so it is reset here in case an earlier test left it true.
        AfterDrinkDialog.launched = false;
        DrinkLauncher launcher = locator.createInstance(DrinkLauncher.class);
        // Handling the intent sets the launched flag, stores the guide as finished and logs one
        // popup click event.
        launcher.handleIntent(new Intent().putExtra("from", "notification").putExtra("scene", "drink").putExtra("auto_drink", true));
        assertTrue(AfterDrinkDialog.launched);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(OnboardingMgrImpl.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(OnboardingMgrImpl.GUIDE_FINISHED_KEY, false));
        assertEquals(1, logs("UtilsLog").size());
        // Only the prefix is compared because the popup event carries the current phone time.
        assertTrue(logs("UtilsLog").get(0).startsWith("popup pull {\"from\":\"notification\",\"action\":\"click\",\"type\":\"drink\""));

        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the target with the extras read earlier, requests a fade-in, and finishes current
        // because the last argument is true.
        launcher.launchDrink(current, ReminderDrinkingAlert.class, true);
        Intent started = shadowOf(current).getNextStartedActivity();
        assertEquals(ReminderDrinkingAlert.class.getName(), started.getComponent().getClassName());
        assertEquals("notification", started.getStringExtra("from"));
        assertEquals("drink", started.getStringExtra("scene"));
        assertTrue(started.getBooleanExtra("auto_drink", false));
        assertEquals(android.R.anim.fade_in, shadowOf(current).getPendingTransitionEnterAnimationResourceId());
        assertTrue(current.isFinishing());

        // a null intent keeps what was read before
        launcher.handleIntent(null);
        // from is still the value read from the earlier intent.
        assertEquals("notification", launcher.getFrom());
    }

    @Test
    public void drinkLauncherFallsBackToIconAndSkipsBadLaunches() {
        DrinkLauncher launcher = locator.createInstance(DrinkLauncher.class);
        // With no from extra, from falls back to icon, and no click event is logged for that
        // intent.
        launcher.handleIntent(new Intent().putExtra("scene", "drink"));
        assertEquals("icon", launcher.getFrom());
        assertTrue(logs("UtilsLog").isEmpty());

        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // A null target or a null current activity is ignored. Nothing starts and current keeps
        // running.
        launcher.launchDrink(current, null, true);
        launcher.launchDrink(null, ReminderDrinkingAlert.class, true);
        assertNull(shadowOf(current).getNextStartedActivity());
        assertFalse(current.isFinishing());

        // With false, the target starts but current is left running.
        launcher.launchDrink(current, ReminderDrinkingAlert.class, false);
        assertNotNull(shadowOf(current).getNextStartedActivity());
        assertFalse(current.isFinishing());
        current.finish();
        // Once current is finishing, launchDrink starts nothing.
        launcher.launchDrink(current, ReminderDrinkingAlert.class, false);
        assertNull(shadowOf(current).getNextStartedActivity());
    }
}
