/*
 * Tracks the app's activities and foreground state by listening to Activity lifecycle callbacks,
 * and stores the channel string that other managers read through getChannel. init must run first:
 * it records the channel and, only in the main process, registers this object for callbacks and
 * initialises ConfigMgr. In other processes the stack therefore stays empty and isForeground stays
 * false. Create and destroy callbacks keep activityStack in creation order, which getTopActivity,
 * containsActivity and finishActivity scan from the newest end. Start and stop callbacks move a
 * counter that decides foreground, skipping the classes in ignoredActivities.
 */
package app.drink.flow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cm.lib.CMLibFactory;
import cm.lib.alive.AlivePixelActivity;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsSystem;

import com.water.cmlib.main.alert.ReminderBreathingAlert;
import com.water.cmlib.main.alert.ReminderDrinkingAlert;

import app.ServiceLocator;
import app.config.ConfigMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用状态管理器实现类。
 * <p>
 * 该类负责跟踪应用的生命周期，维护当前应用的状态信息，如是否在前台、当前激活的Activity等。
 * 它实现了 {@link AppStateMgr} 和 {@link Application.ActivityLifecycleCallbacks} 接口。
 */
public class AppStateMgrImpl implements AppStateMgr, Application.ActivityLifecycleCallbacks {
    /**
     * Holds live activities from onActivityCreated until onActivityDestroyed. The last element is
     * the most recently created one still alive, and it may already be finishing.
     */
    public List<Activity> activityStack = new ArrayList<>(); // Activity堆栈，用于跟踪Activity的生命周期
    public String channel; // 当前的渠道标识
    public AppState state = new AppState(); // 应用状态实体
    /**
     * Matched by exact class through List.contains, so a subclass of a listed activity is still
     * counted.
     */
    public final List<Class> ignoredActivities = new ArrayList<>(); // 忽略的Activity列表，这些Activity不计入前台计数

    /**
     * Net number of onActivityStarted minus onActivityStopped calls for activities that are not
     * ignored.
     */
    public int startedCount; // 记录已启动的Activity数量，用于判断应用是否在前台
    public boolean foreground; // 标记应用是否在前台
    public Class<?> mainClass; // 应用的主Activity类

    /**
     * 构造函数，初始化忽略的Activity列表。
     */
    public AppStateMgrImpl() {
        // 将需要忽略的Activity添加到列表中
        ignoredActivities.add(ReminderBreathingAlert.class);
        ignoredActivities.add(ReminderDrinkingAlert.class);
        // Starts and stops of these three classes leave startedCount untouched, so showing one of
        // these screens on its own does not mark the app as foreground.
        ignoredActivities.add(AlivePixelActivity.class);
    }

    /**
     * 获取当前的渠道标识。
     *
     * @return 渠道标识字符串。
     */
    @Override
    public String getChannel() {
        return channel;
    }

    /**
     * 判断应用是否在前台。
     *
     * @return 如果应用在前台则返回 true，否则返回 false。
     */
    @Override
    public boolean isForeground() {
        return foreground;
    }

    /**
     * 获取主Activity的类。
     *
     * @return 主Activity的 Class 对象。
     */
    @Override
    public Class<?> getMainClass() {
        return mainClass;
    }

    /**
     * 检查Activity堆栈中是否包含指定的、未在结束中的Activity。
     *
     * @param activity 需要检查的Activity的 Class 对象。
     * @return 如果包含则返回 true，否则返回 false。
     */
    @Override
    public boolean containsActivity(Class<? extends Activity> activity) {
        if (activity == null) return false;
        // Scans newest first and compares classes exactly. An instance that is finishing is
        // treated as absent, so this returns false between finish() and onActivityDestroyed.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity active = activityStack.get(i);
            if (activity == active.getClass() && !active.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结束堆栈中最上面的一个指定Activity。
     *
     * @param activity 需要结束的Activity的 Class 对象。
     */
    @Override
    public void finishActivity(Class<? extends Activity> activity) {
        if (activity == null) {
            return;
        }
        // Only the newest matching instance that is not yet finishing is closed. Older instances
        // of the same class stay open because the loop breaks after one.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity active = activityStack.get(i);
            if (activity == active.getClass() && !active.isFinishing()) {
                active.finish();
                if (active instanceof ReminderDrinkingAlert) {
                    // The fade transition is applied only when the closed activity is a
                    // ReminderDrinkingAlert; other classes close with the default animation.
                    active.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            }
        }
    }

    /**
     * 当Activity创建时回调。
     *
     * @param activity 创建的Activity实例。
     * @param saved    保存的Bundle。
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle saved) {
        // Guards against adding the same instance twice if the callback repeats.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 当Activity销毁时回调。
     *
     * @param activity 销毁的Activity实例。
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当Activity暂停时回调。
     *
     * @param activity 暂停的Activity实例。
     */
    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * 当Activity恢复时回调。
     *
     * @param activity 恢复的Activity实例。
     */
    @Override
    public void onActivityResumed(Activity activity) {

    }

    /**
     * 当Activity启动时回调。
     *
     * @param activity 启动的Activity实例。
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (ignoredActivities.contains(activity.getClass())) return;
        // Foreground becomes true as soon as any non-ignored activity is started.
        if (++startedCount >= 1) {
            foreground = true;
        }
    }

    /**
     * 当Activity存储实例状态时回调。
     *
     * @param activity 存储状态的Activity实例。
     * @param outState 输出的Bundle。
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * 当Activity停止时回调。
     *
     * @param activity 停止的Activity实例。
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (ignoredActivities.contains(activity.getClass())) return;
        // Example: A starts (1, foreground), B starts (2), A stops (1, still foreground), B stops
        // (0, background). The <= test also keeps foreground false if the counter goes negative.
        if (--startedCount <= 0) {
            foreground = false;
        }
    }

    /**
     * 获取应用的当前状态实例。
     *
     * @return {@link AppState} 实例，包含应用的状态信息。
     */
    @Override
    public AppState getState() {
        return state;
    }

    /**
     * 初始化应用管理器。仅在主进程中注册生命周期回调。
     *
     * @param app     应用的 Application 实例。
     * @param channel 渠道标识。
     */
    @Override
    public void init(Application app, String channel) {
        // The channel is stored before the main-process check, so getChannel works in every
        // process once init has run.
        this.channel = channel;
        CMLibFactory.setApplication(app);
        UtilsJson.addFactory(ServiceLocator.getInstance());
        if (UtilsSystem.isMainProcess(app)) {
            // Callback registration and ConfigMgr initialisation happen only in the main process;
            // elsewhere no activity tracking takes place.
            app.registerActivityLifecycleCallbacks(this);
            ConfigMgr configMgr = ServiceLocator.getInstance().createInstance(ConfigMgr.class);
            configMgr.init();
        }
    }

    /**
     * 获取当前堆栈中位于顶部的Activity。
     *
     * @return 顶部的Activity实例，如果堆栈为空则返回 null。
     */
    @Override
    public Activity getTopActivity() {
        Activity result = null;
        if (activityStack.size() > 0) {
            result = activityStack.get(activityStack.size() - 1);
        }
        return result;
    }

    /**
     * 设置主Activity的类。
     *
     * @param clazz 主Activity的 Class 对象。
     */
    @Override
    public void setMainClass(Class<?> clazz) {
        this.mainClass = clazz;
    }
}
