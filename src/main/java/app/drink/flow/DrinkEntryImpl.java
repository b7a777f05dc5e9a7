/*
 * Holds the entry parameters of the drink screen, read from the Intent extras from, scene,
 * auto_drink and from_guide, and answers queries about them for the rest of the flow. parseIntent
 * replaces all four values on each call, and setFromMain and clearFrom adjust the source
 * afterwards. showDrinkAd and onDestroy act on the interstitial_drink_complete slot, through
 * analytics and the mediation manager respectively.
 */
package app.drink.flow;

import android.content.Intent;
import android.text.TextUtils;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import app.ServiceLocator;
import app.util.AnalyticsUtil;

/**
 * 饮水流程入口管理器实现类。
 * <p>
 * 该类负责处理饮水流程的入口逻辑，包括解析Intent、判断入口来源、处理广告位等。
 */
public class DrinkEntryImpl implements DrinkEntryMgr {

    public boolean fromGuide; // 标记是否从引导页进入饮水流程
    public boolean autoDrink; // 标记是否为自动饮水流程
    public String from; // 标记饮水流程的来源（例如："notification", "main"）
    public String scene; // 标记饮水流程的场景（例如："drink"）
    public IMediationMgr mediationMgr; // 广告调度器

    /**
     * 构造函数，初始化广告调度器。
     */
    public DrinkEntryImpl() {
        mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
    }

    /**
     * 检查饮水流程是否从引导页触发。
     *
     * @return 如果是从引导页触发，则返回 true，否则返回 false。
     */
    @Override
    public boolean isFromGuide() {
        return fromGuide;
    }

    /**
     * 设置饮水流程的来源为“主界面”。
     */
    @Override
    public void setFromMain() {
        if (!TextUtils.equals(from, "main")) {
            from = "main";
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
     * 根据应用渠道，处理饮水完成后的插屏广告位。
     */
    @Override
    public void showDrinkAd() {
        AppStateMgr state = ServiceLocator.getInstance().createInstance(AppStateMgr.class);
        // 仅在喝水提醒渠道下处理
        if (AppStateMgr.PROCESS_WATER_REMINDER.equals(state.getChannel())) {
            // Nothing is requested or shown here. In the water-reminder channel the slot name is
            // only passed to AnalyticsUtil.logAd, and in other channels the method does nothing.
            AnalyticsUtil.logAd("interstitial_drink_complete");
        }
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
     * 解析传入的Intent，以确定饮水流程的入口参数。
     *
     * @param intent 包含入口信息的Intent。
     */
    @Override
    public void parseIntent(Intent intent) {
        // All fields are reset first, so a null intent or a missing extra yields null or false
        // instead of values left over from the previous entry.
        from = null;
        scene = null;
        autoDrink = false;
        fromGuide = false;
        if (intent != null) {
            from = intent.getStringExtra("from");
            scene = intent.getStringExtra("scene");
            autoDrink = intent.getBooleanExtra("auto_drink", false);
            fromGuide = intent.getBooleanExtra("from_guide", false);
        }
    }

    /**
     * 当入口管理器销毁时被调用。
     * 用于释放广告资源。
     */
    @Override
    public void onDestroy() {
        // Releases the same slot that AdRequester requests in each of its three scenes.
        mediationMgr.releaseAd("interstitial_drink_complete");
    }

    /**
     * 清除“from”来源信息。
     */
    @Override
    public void clearFrom() {
        from = null;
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
