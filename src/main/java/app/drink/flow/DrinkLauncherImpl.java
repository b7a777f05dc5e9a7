/*
 * Opens the drink activity and passes the entry parameters on to it. handleIntent must run first:
 * it prepares onboarding state, marks AfterDrinkDialog as launched, and stores from, scene and
 * auto_drink. launchDrink then copies those values into the new Intent under the same keys that
 * DrinkEntryImpl.parseIntent reads. from_guide is never set here, so the receiving side reads it
 * as false.
 */
package app.drink.flow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.water.cmlib.main.home.AfterDrinkDialog;

import app.analytics.events.PopupEvents;
import app.ServiceLocator;
import app.onboarding.OnboardingMgr;

/**
 * 饮水流程启动器实现类。
 * <p>
 * 该类负责启动饮水流程的Activity，并处理相关的Intent。
 * 它实现了 {@link DrinkLauncher} 接口。
 */
public class DrinkLauncherImpl implements DrinkLauncher {

    public String from; // 标记饮水流程的来源
    public boolean autoDrink; // 标记是否为自动饮水流程
    public String scene; // 标记饮水流程的场景

    /**
     * 启动饮水流程。
     *
     * @param activity      当前的Activity，用于启动新Activity。
     * @param drinkClass    要启动的Activity的Class对象。
     * @param finishCurrent 是否在启动新Activity后结束当前Activity。
     */
    @Override
    public void launchDrink(Activity activity, Class<?> drinkClass, boolean finishCurrent) {
        if (activity == null || activity.isFinishing() || drinkClass == null) {
            return;
        }
        Intent intent = new Intent(activity, drinkClass);
        // Null or empty from and scene are left out, so the receiver gets null for them, while
        // auto_drink is always written.
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        if (!TextUtils.isEmpty(scene)) {
            intent.putExtra("scene", scene);
        }
        intent.putExtra("auto_drink", autoDrink);
        activity.startActivity(intent);
        // Called right after startActivity so that the fade applies to this transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finishCurrent) {
            activity.finish();
        }
    }

    /**
     * 处理传入的Intent，以确定饮水流程的入口参数。
     * 没有来源时默认为 "icon"。
     *
     * @param intent 包含入口信息的Intent。
     */
    @Override
    public void handleIntent(Intent intent) {
        OnboardingMgr guide = ServiceLocator.getInstance().createInstance(OnboardingMgr.class);
        guide.loadState();
        guide.checkState();
        AfterDrinkDialog.launched = true;
        // With a null intent the previous from, scene and autoDrink values are kept, and only a
        // null from is then replaced below.
        if (intent != null) {
            from = intent.getStringExtra("from");
            scene = intent.getStringExtra("scene");
            autoDrink = intent.getBooleanExtra("auto_drink", false);
            // 从通知进入饮水场景时记录一次事件
            if (TextUtils.equals(scene, "drink") && TextUtils.equals(from,"notification")) {
                PopupEvents.logPullClickFromNotification();
            }
        }
        // Example: an intent without a from extra yields from = icon, while an empty-string from
        // is kept as it is.
        if (from == null) {
            from = "icon";
        }
    }

    /**
     * 检查饮水流程是否为自动启动。
     *
     * @return 如果是自动启动，则返回 true，否则返回 false。
     */
    @Override
    public boolean isAutoDrink() {
        return autoDrink;
    }

    /**
     * 获取饮水流程的触发来源。
     *
     * @return 触发来源的字符串标识。
     */
    @Override
    public String getFrom() {
        return from;
    }

    /**
     * 获取饮水流程的场景标识。
     *
     * @return 场景标识的字符串。
     */
    @Override
    public String getScene() {
        return scene;
    }
}
