package app.drink.flow;

import android.app.Activity;
import android.app.Application;

import cm.lib.core.in.ICMMgr;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 应用状态管理接口。
 * <p>
 * 该接口定义了应用状态管理的核心功能，包括获取当前状态、管理Activity以及跟踪应用是否在前台等。
 */
public interface AppStateMgr extends ICMMgr {
    /**
     * 喝水提醒渠道标识。
     */
    String PROCESS_WATER_REMINDER = "process_water_reminder";
    /**
     * 健身房渠道标识。
     */
    String PROCESS_BODY_BUILDING = "process_body_building";

    /**
     * 获取当前应用所处的渠道标识。
     * @return 渠道标识字符串，例如 "process_water_reminder" 或 "process_body_building"。
     */
    String getChannel();

    /**
     * 检查应用当前是否在前台运行。
     * @return 如果应用在前台则返回 true，否则返回 false。
     */
    boolean isForeground();

    /**
     * 获取应用的主Activity类。
     * @return 主Activity的 Class 对象。
     */
    Class<?> getMainClass();

    /**
     * 检查当前堆栈中是否包含指定的Activity。
     * @param activity 需要检查的Activity的 Class 对象。
     * @return 如果堆栈中包含该Activity则返回 true，否则返回 false。
     */
    boolean containsActivity(Class<? extends Activity> activity);

    /**
     * 结束（finish）指定的Activity。
     * @param activity 需要结束的Activity的 Class 对象。
     */
    void finishActivity(Class<? extends Activity> activity);

    /**
     * 获取应用的当前状态对象。
     * @return {@link AppState} 实例。
     */
    AppState getState();

    /**
     * 初始化应用状态管理器。
     * @param app Application 实例。
     * @param channel 应用的渠道标识。
     */
    void init(Application app, String channel);

    /**
     * 获取当前堆栈中位于顶部的Activity。
     * @return 顶部的Activity实例，如果堆栈为空则返回 null。
     */
    Activity getTopActivity();

    /**
     * 设置应用的主Activity。
     * @param clazz 主Activity的 Class 对象。
     */
    void setMainClass(Class<?> clazz);

    /**
     * 应用状态实体类。
     * <p>
     * 该类使用 {@link MutableLiveData} 来封装应用的前台状态。
     */
    class AppState extends ViewModel {
        /**
         * 应用前台状态的可观察数据。
         */
        public MutableLiveData<Boolean> foregroundLive = new MutableLiveData<>();
        /**
         * 记录的时间戳，默认为 -1。
         */
        public long lastTime = -1;

        /**
         * 获取记录的时间戳。
         * @return 时间戳（毫秒）。
         */
        public long getLastTime() {
            // Stays -1 until setLastTime is called, so callers must treat -1 as "no time recorded"
            // rather than as a timestamp.
            return lastTime;
        }

        /**
         * 获取应用前台状态的可观察数据。
         * @return {@link MutableLiveData} 实例。
         */
        public MutableLiveData<Boolean> getForegroundLive() {
            // This object is created once with the state and never replaced, so observers that
            // attach to it keep receiving updates for its whole lifetime.
            return foregroundLive;
        }

        /**
         * 设置记录的时间戳。
         * @param lastTime 时间戳（毫秒）。
         */
        public void setLastTime(long lastTime) {
            // No validation happens here. Any long is stored as-is, including -1, which restores
            // the unset value.
            this.lastTime = lastTime;
        }
    }
}
