package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on the device's local time zone. Locale.ENGLISH keeps the digits ASCII on any
 * device.
 */
public class DateUtil {

    /**
     * Local day as "yyyy-MM-dd". It is the key of a day's target, so formatDay and formatDate must
     * give the same string for the same day.
     */
    public static String formatDay(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(timeMillis));
    }

    /**
     * Month starts from 0, as in Calendar.
     */
    public static String formatDate(int year, int month, int day) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day);
    }

    /**
     * Local time of day as "HH:mm", e.g. "09:05".
     */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(timeMillis));
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Today at hour:minute, seconds and milliseconds zero.
     */
    public static long timeOfDay(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Today's date at the local time of day of timeMillis.
     */
    public static long toToday(long timeMillis) {
        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, source.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, source.get(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
        return calendar.getTimeInMillis();
    }

    /**
     * One calendar day later, at the same local time of day.
     */
    public static long nextDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }
}
