/*
 * Robolectric test that the manifest's Application runs at startup. The shared app-state manager
 * reports the water-reminder channel, launching an activity marks the app as foreground, and the
 * start-time ad requests appear under the Mediation tag.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.drink.flow.AppStateMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * J1: the manifest's Application starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        // Drops the cached managers so the next test builds fresh ones from the locator.
        ServiceLocator.getInstance().instances.clear();
    }

    @Test
    public void applicationStartsTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DrinkApplication);
        // This is the same instance DrinkApplication initialized, because the locator caches it.
        AppStateMgr state = ServiceLocator.getInstance().createInstance(AppStateMgr.class);
        assertEquals(AppStateMgr.PROCESS_WATER_REMINDER, state.getChannel());

        // The activity callbacks registered at startup must see this launch for isForeground to
        // turn true.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(state.isForeground());

        List<String> ads = ShadowLog.getLogsForTag("Mediation").stream().map(l -> l.msg).collect(Collectors.toList());
        // On the water-reminder channel, the application ad request logs the interstitial twice
        // and then view_got once, each tagged application.
        assertEquals(List.of("request interstitial_drink_complete application",
                "request interstitial_drink_complete application",
                "request view_got application"), ads);
    }
}
