/*
 * Checks that each analytics helper writes its category, event name and fields to the UtilsLog
 * tag, in call order. The popup entry is built partly from the current clock time.
 */
package app.analytics.events;

import static org.junit.Assert.assertEquals;

import app.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * J10: analytics events reach the UtilsLog sink.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Before
    public void setUp() {
        // Clears log entries left by earlier activity, so the fixed indexes below line up with the
        // calls here.
        ShadowLog.clear();
    }

    private static List<String> logged() {
        return ShadowLog.getLogsForTag("UtilsLog").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eventsLogCategoryNameAndFields() {
        // Today at 9:05, which the alarm event must render as the zero-padded 09:05.
        long time = DateUtil.timeOfDay(9, 5);
        GuideEvents.logPage2("2000", "ml");
        AlarmEvents.logCallShowAlert("drink", "snooze");
        AlarmEvents.logSetNextTime("drink", time);
        DrinkEvents.logShow("main");
        MainEvents.logCreate();
        PopupEvents.logPullShowFromAlert();

        List<String> logged = logged();
        // The first five calls each log one entry. Some put their fields in JSON, others append
        // them after a colon.
        assertEquals(List.of("guide page2 {\"capacity\":\"2000\",\"unit\":\"ml\"}",
                "alarm call_show_alert:drink,snooze",
                "alarm set_next_drink_time:09:05",
                "drink show {\"from\":\"main\"}",
                "main create"), logged.subList(0, 5));
        // phonetime depends on the clock, so the expected text takes it from
        // PopupEvents.currentTimeText instead of a literal.
        assertEquals("popup pull {\"from\":\"alert\",\"action\":\"show\",\"type\":\"drink\",\"phonetime\":\""
                + PopupEvents.currentTimeText() + "\"}", logged.get(5));
        // logPullShowFromAlert writes a second entry under the alive category right after the
        // popup event.
        assertEquals("alive pull alert drink", logged.get(6));
        // Six calls give seven entries, because the popup call writes two.
        assertEquals(7, logged.size());
    }
}
