package app.stats;

import android.util.SparseArray;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.water.cmlib.core.data.DailyTargetValueBean;
import com.water.cmlib.core.data.RecordBean;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 功能描述: 饮水数据管理接口。
 * 用途: 提供对饮水记录和目标的增删改查以及统计查询的方法。
 */
public interface DrinkDataMgr extends ICMObserver<DrinkDataListener>, ICMMgr {
    /**
     * 获取已存在的目标数量。
     * @return 目标数量。
     */
    int getTargetCount();

    /**
     * 添加一条饮水记录。
     * @param record 待添加的记录。
     */
    void addRecord(RecordBean record);

    /**
     * 获取当前周的每日目标达成状态。
     * @return 周内每日目标达成列表，true表示达成，尚未到来的日期为null。
     */
    List<Boolean> getWeekStatus();

    /**
     * 获取最近一周的平均饮用量。
     * @return 平均饮用量。
     */
    float getWeeklyAverage();

    /**
     * 获取指定年份的月度完成率数组。
     * @param year 年份。
     * @return 月度完成率稀疏数组。
     */
    SparseArray<Float> getYearlyCompletion(int year);

    /**
     * 更新记录的饮用量。
     * @param record 需要更新的记录。
     * @param newAmount 新的饮用量。
     */
    void updateRecordAmount(RecordBean record, float newAmount);

    /**
     * 获取最近一周的平均每日饮用次数。
     * @return 每日平均饮用次数。
     */
    float getWeeklyAvgDrinks();

    /**
     * 获取最近一周目标达成率。
     * @return 达成率，范围0-1。
     */
    float getWeekGoalRate();

    /**
     * 获取当天的所有饮水记录。
     * @return 今日记录列表。
     */
    List<RecordBean> getTodayRecords();

    /**
     * 获取昨日目标达成率。
     * @return 昨日达成率。
     */
    float getYesterdayRate();

    /**
     * 删除一条饮水记录。
     * @param record 需要删除的记录。
     */
    void removeRecord(RecordBean record);

    /**
     * 根据日期字符串查找每日目标。
     * @param dayString 指定日期。
     * @return 日对应的目标，未找到时返回null。
     */
    @Nullable
    DailyTargetValueBean findTarget(String dayString);

    /**
     * 判断当天是否已完成目标。
     * @return true表示已完成。
     */
    boolean isTodayGoalReached();

    /**
     * 根据时间区间查询饮水记录。
     * @param startTime 起始时间戳。
     * @param endTime 结束时间戳（不含）。
     * @return 时间区间内的记录列表。
     */
    List<RecordBean> queryRecords(long startTime, long endTime);

    /**
     * 判断是否存在任何每日目标。
     * @return true表示存在。
     */
    boolean hasRecords();

    /**
     * 获取首次饮水记录时间。
     * @return 首次饮水时间戳，无记录时返回-1。
     */
    long getFirstDrinkTime();

    /**
     * 获取指定月份的每日达成率数组。
     * @param year 年份。
     * @param month 月份。
     * @return 每日达成率稀疏数组。
     */
    SparseArray<Float> getMonthCompletion(int year, int month);

    /**
     * 计算指定时间区间的累计饮用量。
     * @param start 开始时间戳。
     * @param end 结束时间戳（不含）。
     * @return 累计饮用量。
     */
    float sumAmount(long start, long end);

    /**
     * 获取最近一次饮水时间戳。
     * @return 最近饮水时间戳，无记录时返回-1。
     */
    long getLatestDrinkTime();

    /**
     * 获取最近一个月的平均饮用量。
     * @return 平均饮用量。
     */
    float getMonthlyAvg();
}
