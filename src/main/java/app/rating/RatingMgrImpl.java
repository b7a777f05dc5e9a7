/*
 * Decides when to show the rating prompt, keeping a rated flag and a next-prompt timestamp in the
 * default SharedPreferences. shouldShowRating is false outside the water-reminder channel, and
 * false once markRated has run. Before any postponeRating call, the prompt is due only while the
 * store holds exactly two drink records. After a postponeRating call, it is due from the stored
 * time onward.
 */
package app.rating;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cm.lib.CMLibFactory;

import com.water.cmlib.core.data.RecordBean;

import app.drink.flow.AppStateMgr;
import app.ServiceLocator;
import app.db.BoxStoreHolder;

import java.util.Calendar;
import java.util.List;

/**
 * 评分功能管理实现类。
 * <p>
 * 该类负责管理应用内评分功能的逻辑，包括判断是否显示评分提示、标记用户已评分以及推迟评分提示。
 * 它实现了 {@link RatingMgr} 接口。
 */
public class RatingMgrImpl implements RatingMgr {

    public static final String RATED_KEY = "is_rated"; // 评分状态的SharedPreferences键
    public static final String NEXT_RATING_TIME_KEY = "next_rating_time"; // 下次显示评分时间的SharedPreferences键
    public final SharedPreferences prefs; // SharedPreferences实例

    /**
     * 构造函数，初始化SharedPreferences。
     */
    public RatingMgrImpl() {
        prefs = PreferenceManager.getDefaultSharedPreferences(CMLibFactory.getApplication());
    }

    /**
     * 标记用户已进行评分。
     */
    @Override
    public void markRated() {
        prefs.edit().putBoolean(RATED_KEY, true).apply();
    }

    /**
     * 判断是否应该显示评分提示。
     * 它会检查当前应用渠道、用户是否已评分以及是否达到显示评分提示的条件。
     *
     * @return 如果应该显示评分提示则返回 true，否则返回 false。
     */
    @Override
    public boolean shouldShowRating() {
        // 仅在喝水提醒渠道下显示评分
        boolean isRightChannel = AppStateMgr.PROCESS_WATER_REMINDER.equals(ServiceLocator.getInstance().createInstance(AppStateMgr.class).getChannel());
        if (!isRightChannel) {
            return false;
        }
        // 如果用户已经评过分，则不再显示
        boolean isRated = prefs.getBoolean(RATED_KEY, false);
        // 获取下次显示评分的时间
        long nextRatingTime = prefs.getLong(NEXT_RATING_TIME_KEY, -1);
        if (isRated) {
            return false;
        }
        // -1 is the default value, present while postponeRating has never written a time.
        if (nextRatingTime == -1) {
            // 尚未推迟过：恰好有两条饮水记录时显示
            List<RecordBean> records = BoxStoreHolder.getBoxStore().boxFor(RecordBean.class).getAll();
            // Counts every RecordBean in the box, not only today's, so a third record closes this
            // window.
            return records != null && records.size() == 2;
        }
        return System.currentTimeMillis() >= nextRatingTime; // 否则，根据时间判断是否到达显示评分提示的条件
    }

    /**
     * 推迟评分提示。
     * 将下次显示评分的时间设置为3天后的零点。
     */
    @Override
    public void postponeRating() {
        // 获取当前日期，并设置到凌晨0点0分0秒
        final Calendar calendar = Calendar.getInstance();
        // Clearing the time fields makes the target a midnight. Example: a call at 15:20 on day D
        // stores 00:00 on D+3, which is between 2 and 3 days away.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 将日期增加3天
        calendar.add(Calendar.DAY_OF_YEAR, 3);
        // 存储下次显示评分的时间戳
        prefs.edit().putLong(NEXT_RATING_TIME_KEY, calendar.getTimeInMillis()).apply();
    }
}
