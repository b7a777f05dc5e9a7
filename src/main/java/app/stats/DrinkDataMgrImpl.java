/*
 * Stores drink records and per-day targets in ObjectBox and derives daily, weekly, monthly and
 * yearly statistics from them. Every statistic reduces to sumAmount or queryRecords over a [start,
 * end) range, usually one calendar day from dayRange, combined with the stored target looked up by
 * its day string. addRecord and removeRecord also keep targets in step with records: a day gains a
 * target with its first record and loses it once its total reaches zero. First and latest drink
 * times live in SharedPreferences. Listener callbacks are posted to the main thread after each
 * database write.
 */
package app.stats;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;

import com.water.cmlib.core.data.DailyTargetValueBean;
import com.water.cmlib.core.data.DailyTargetValueBean_;
import com.water.cmlib.core.data.RecordBean;
import com.water.cmlib.core.data.RecordBean_;

import androidx.annotation.Nullable;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import app.drink.settings.DrinkSettingsManager;
import app.ServiceLocator;
import app.db.BoxStoreHolder;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能描述: 饮水数据管理实现类。
 * 用途: 负责与 ObjectBox 数据库交互，维护饮水记录和目标，并提供统计结果。
 */
public class DrinkDataMgrImpl extends CMObserver<DrinkDataListener> implements DrinkDataMgr {
    /**
     * Drink records; the statistics filter them by time and sum their amounts.
     */
    public final Box<RecordBean> recordBox;
    /**
     * At most one target per day, keyed by dayString. Lookups use findUnique, so a duplicated day
     * makes the lookup throw, and that is read as no target.
     */
    public final Box<DailyTargetValueBean> targetBox;
    public final SharedPreferences prefs;
    public static final String KEY_FIRST_DRINK_TIME = "key_first_drink_time";
    public static final String KEY_LATEST_DRINK_TIME = "latest_drink_time";

    /**
     * Source of the current intake goal, used when creating daily targets and in
     * isTodayGoalReached.
     */
    public final DrinkSettingsManager profile;

    /**
     * 构造函数，初始化数据管理器。
     */
    public DrinkDataMgrImpl() {
        BoxStore store = BoxStoreHolder.getBoxStore();
        recordBox = store.boxFor(RecordBean.class);
        targetBox = store.boxFor(DailyTargetValueBean.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(CMLibFactory.getApplication());
        profile = ServiceLocator.getInstance().createInstance(DrinkSettingsManager.class);
        // Listener notifications are posted through this handler so they run on the main thread,
        // whichever thread made the write.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 计算指定时间当天的起始时间戳。
     *
     * @param timeMillis 时间戳。
     * @return 当天0点时间戳。
     */
    private long startOfDay(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获取指定年月日的起止时间戳数组。
     *
     * @param year  年。
     * @param month 月(从0开始)。
     * @param day   日。
     * @return 长度为2的数组，[0]为起始时间，[1]为结束时间。
     */
    private long[] dayRange(int year, int month, int day) {
        long[] range = new long[2];
        Calendar start = Calendar.getInstance();
        start.set(Calendar.YEAR, year);
        start.set(Calendar.MONTH, month);
        start.set(Calendar.DAY_OF_MONTH, day);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        range[0] = start.getTimeInMillis();
        // The end is found by adding a calendar day rather than 24 hours, so a daylight-saving day
        // still ends at the next midnight. Month and year roll over, so 31 December ends at 1
        // January.
        start.add(Calendar.DATE, 1);
        range[1] = start.getTimeInMillis();
        return range;
    }

    /**
     * 计算某年某月的天数。
     *
     * @param year  年。
     * @param month 月(从0开始)。
     * @return 当月天数。
     */
    private int daysInMonth(int year, int month) {
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Gregorian leap rule with a 0-based month: 2024 and 2000 give February 29 days, while
        // 1900 gives 28.
        if (((year % 4 == 0) && !((year % 100 == 0))) || (year % 400 == 0)) {
            days[1] = 29;
        }
        return days[month];
    }

    /**
     * 计算从首次饮水至今的天数。
     *
     * @return 天数。
     */
    private long daysSinceFirstDrink() {
        long firstTime = prefs.getLong(KEY_FIRST_DRINK_TIME, -1);
        // Example: a first drink at any hour three days ago gives 3; with no stored time the
        // result is 0.
        if (firstTime == -1) return 0;
        long firstStart = startOfDay(firstTime);
        long now = startOfDay(System.currentTimeMillis());
        // Rounded, since a day with a daylight-saving shift lasts 23 or 25 hours.
        return Math.round((now - firstStart) / (24 * 60 * 60 * 1000d));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTargetCount() {
        List<DailyTargetValueBean> all = targetBox.getAll();
        // A null result from getAll is treated as no targets.
        return all == null ? 0 : all.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addRecord(RecordBean record) {
        if (record != null) {
            recordBox.put(record);
            // Posted after the record is saved, so listeners that read the box already see it.
            mainHandler.post(() -> notifyListener(cmDrinkDataListener -> cmDrinkDataListener.onRecordAdded(record)));
            long savedFirst = getFirstDrinkTime();
            // First and latest times use the current clock, not record.getTime(). A record added
            // for an earlier day therefore still moves the latest time to now.
            long currentTime = System.currentTimeMillis();
            if (savedFirst == -1 || currentTime < savedFirst) {
                prefs.edit().putLong(KEY_FIRST_DRINK_TIME, currentTime).apply();
            }
            long savedLatest = getLatestDrinkTime();
            if (savedLatest == -1 || savedLatest < currentTime) {
                prefs.edit().putLong(KEY_LATEST_DRINK_TIME, currentTime).apply();
            }
            // 当天还没有目标时，按当前设置创建一条
            String dayStr = DateUtil.formatDay(record.getTime());
            List<DailyTargetValueBean> result = targetBox.query().equal(DailyTargetValueBean_.dayString, dayStr).build().find();
            if (result == null || result.size() == 0) {
                DailyTargetValueBean target = new DailyTargetValueBean();
                target.setDayString(dayStr);
                // The current goal, rounded to an int, is copied into the new day's target at this
                // moment.
                target.setTargetValue(Math.round(profile.getIntakeGoal()));
                targetBox.put(target);
                mainHandler.post(() -> notifyListener(cmDrinkDataListener -> cmDrinkDataListener.onCountChanged(getTargetCount())));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Boolean> getWeekStatus() {
        List<Boolean> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Stepping back that many days lands on
        // the previous Saturday, so the loop's first step reaches this week's Sunday.
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_YEAR, -currentDay);
        for (int i = 1; i < 8; i++) {
            // Only days before today get a boolean; today and the later days are null. Example: on
            // a Wednesday (4) the list holds Sunday, Monday and Tuesday as met or not, then four
            // nulls.
            if (i < currentDay) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                String dayStr = DateUtil.formatDay(calendar.getTimeInMillis());
                DailyTargetValueBean value = findTarget(dayStr);
                // A day without a stored target counts as not met.
                if (value == null) {
                    result.add(false);
                    continue;
                }
                long[] dateRange = dayRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                result.add(sumAmount(dateRange[0], dateRange[1]) >= value.getTargetValue());
            } else {
                result.add(null);
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getWeeklyAverage() {
        Calendar calendar = Calendar.getInstance();
        // The range ends at today's midnight, so today is left out and the seven full days before
        // it are averaged. Days without drinks count as zero.
        calendar.setTimeInMillis(startOfDay(calendar.getTimeInMillis()));
        long end = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        long start = calendar.getTimeInMillis();
        return (sumAmount(start, end) / 7f);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SparseArray<Float> getYearlyCompletion(int year) {
        SparseArray<Float> result = new SparseArray<>();
        for (int i = 0; i < 12; i++) {
            SparseArray<Float> monthCompletion = getMonthCompletion(year, i);
            // getMonthCompletion stores an entry for every day, null ones included, so count is
            // the number of days in the month. Example: 14 days at 1.0 in a 28-day February give
            // 0.5.
            float count = monthCompletion.size();
            if (count == 0) {
                result.put(i, 0f);
            } else {
                float sum = 0f;
                for (int j = 0; j < monthCompletion.size(); j++) {
                    Float val = monthCompletion.get(monthCompletion.keyAt(j));
                    // Days without a target add nothing to the sum but still count in the divisor.
                    if (val == null) val = 0f;
                    sum += val;
                }
                result.put(i, sum / count);
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateRecordAmount(RecordBean record, float newAmount) {
        if (record != null) {
            // The old amount is read before the record is changed in place and saved, so listeners
            // get both the before and after values.
            float oldAmount = record.getAmount();
            record.setAmount(newAmount);
            recordBox.put(record);
            mainHandler.post(() -> notifyListener(cmDrinkDataListener -> cmDrinkDataListener.onRecordAmountChanged(oldAmount, record)));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getWeeklyAvgDrinks() {
        long first = prefs.getLong(KEY_FIRST_DRINK_TIME, -1);
        // Returns 0 until a first drink time has been stored, even if records exist.
        if (first == -1) return 0;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        // end is tomorrow's midnight and start is six days before today's midnight. This window
        // covers today plus the six previous days, unlike getWeeklyAverage.
        calendar.setTimeInMillis(startOfDay(calendar.getTimeInMillis()));
        long end = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        long start = calendar.getTimeInMillis();
        List<RecordBean> list = queryRecords(start, end);
        int count = list == null ? 0 : list.size();
        return count / 7f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getWeekGoalRate() {
        float sum = 0;
        Calendar calendar = Calendar.getInstance();
        // Going back eight days and stepping forward one day before each check covers the seven
        // days before today. Example: three days met gives 3/7 ≈ 0.43, since days without a target
        // still count in the 7.
        calendar.add(Calendar.DAY_OF_YEAR, -8);
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            DailyTargetValueBean target = findTarget(DateUtil.formatDay(calendar.getTimeInMillis()));
            if (target == null) {
                continue;
            }
            long[] range = dayRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            float dayAmount = sumAmount(range[0], range[1]);
            if (dayAmount >= target.getTargetValue()) {
                sum++;
            }
        }
        return sum / 7f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<RecordBean> getTodayRecords() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        long end = calendar.getTimeInMillis();
        // Covers today's midnight up to tomorrow's midnight, with the end excluded.
        return queryRecords(start, end);
    }

    /**
     * 获取昨日的目标达成率。
     *
     * @return 达成率，无目标时为0。
     */
    @Override
    public float getYesterdayRate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String day = DateUtil.formatDay(calendar.getTimeInMillis());
        DailyTargetValueBean value;
        try {
            // More than one target for yesterday makes findUnique throw. That is caught and
            // treated as no target, giving 0.
            value = targetBox.query().equal(DailyTargetValueBean_.dayString, day).build().findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        if (value == null) {
            return 0;
        }
        long[] range = dayRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Not capped at 1: drinking 2500 against a 2000 target gives 1.25.
        return sumAmount(range[0], range[1]) / value.getTargetValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeRecord(RecordBean record) {
        if (record != null) {
            recordBox.remove(record);
            // Listeners are notified before the day's target is checked below.
            mainHandler.post(() -> notifyListener(cmDrinkDataListener -> cmDrinkDataListener.onRecordRemoved(record)));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(record.getTime());
            long[] range = dayRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The remaining total is computed after the removal, over the removed record's own
            // calendar day.
            float amount = sumAmount(range[0], range[1]);
            // 当天已无饮用量时，删除当天的目标
            if (amount == 0) {
                DailyTargetValueBean target = null;
                try {
                    target = targetBox.query().equal(DailyTargetValueBean_.dayString, DateUtil.formatDay(record.getTime())).build().findUnique();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (target != null) {
                    targetBox.remove(target);
                    // A count notification is posted only when a target was actually deleted.
                    mainHandler.post(() -> notifyListener(cmDrinkDataListener -> cmDrinkDataListener.onCountChanged(getTargetCount())));
                }
            }
        }
    }

    /**
     * Assigned in the constructor and shared by every notification post.
     */
    public Handler mainHandler;

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public DailyTargetValueBean findTarget(String dayString) {
        // Null or empty day strings return null without querying.
        if (TextUtils.isEmpty(dayString)) return null;
        DailyTargetValueBean target = null;
        try {
            target = targetBox.query().equal(DailyTargetValueBean_.dayString, dayString).build().findUnique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTodayGoalReached() {
        // Compares against the current goal rather than today's stored target, and rounds each
        // amount before adding it. Example: two drinks of 249.6 count as 500 and meet a 500 goal.
        int target = Math.round(profile.getIntakeGoal());
        int count = 0;
        List<RecordBean> today = getTodayRecords();
        if (today != null) {
            for (RecordBean bean : today) {
                count += Math.round(bean.getAmount());
            }
        }
        return count >= target;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<RecordBean> queryRecords(long startTime, long endTime) {
        // between() includes both ends; the end is left out, since every range here ends at the next
        // midnight and a drink at 00:00 belongs to that day only.
        return recordBox.query().between(RecordBean_.time, startTime, endTime - 1).build().find();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasRecords() {
        // addRecord creates a day's target with its first record, and removeRecord deletes it when
        // the day's total reaches zero. A target therefore stands for a day with drinks.
        return getTargetCount() > 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getFirstDrinkTime() {
        return prefs.getLong(KEY_FIRST_DRINK_TIME, -1);
    }

    /**
     * 获取指定月份每天的目标达成率。
     *
     * @param year 年。
     * @param month 月份(从0开始)。
     * @return 稀疏数组，key为日期，value为达成率0-1，无目标的日期为null。
     */
    @Override
    public SparseArray<Float> getMonthCompletion(int year, int month) {
        SparseArray<Float> list = new SparseArray<>();
        int days = daysInMonth(year, month);
        for (int i = 1; i < days + 1; i++) {
            long[] range = dayRange(year, month, i);
            // The day is looked up through DateUtil.formatDate here, while addRecord stores
            // targets under DateUtil.formatDay. Both must produce the same string for a day's
            // target to be found.
            DailyTargetValueBean value = findTarget(DateUtil.formatDate(year, month, i));
            if (value == null) {
                list.put(i, null);
                continue;
            }
            float amount = sumAmount(range[0], range[1]);
            float target = value.getTargetValue();
            float rate = amount / target;
            // Capped at 1, so overshooting a target counts as full completion. Example: 1500
            // against 2000 gives 0.75, and 2600 gives 1.
            if (rate > 1) {
                rate = 1f;
            }
            list.put(i, rate);
        }
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float sumAmount(long startTime, long endTime) {
        List<RecordBean> list = queryRecords(startTime, endTime);
        // An empty range or a null list gives 0.
        float sum = 0;
        if (list != null) {
            for (RecordBean record : list) {
                sum += record.getAmount();
            }
        }
        return sum;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getLatestDrinkTime() {
        return prefs.getLong(KEY_LATEST_DRINK_TIME, -1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getMonthlyAvg() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(calendar.getTimeInMillis()));
        long end = calendar.getTimeInMillis();
        // Same shape as getWeeklyAverage, over the 30 full days before today, and divided by 30
        // however many of those days have records.
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        long start = calendar.getTimeInMillis();
        return sumAmount(start, end) / 30f;
    }
}
