package app.drink.flow;

import android.content.Intent;

import cm.lib.core.in.ICMMgr;

/**
 * 饮水流程入口管理器接口。
 * <p>
 * 该接口定义了管理饮水流程入口相关操作的方法，例如解析Intent、清除入口信息、获取入口来源等。
 */
public interface DrinkEntryMgr extends ICMMgr {
    /**
     * 检查饮水流程是否从引导页触发。
     *
     * @return 如果是从引导页触发，则返回 true，否则返回 false。
     */
    boolean isFromGuide();

    /**
     * 设置饮水流程的来源为“主界面”。
     * 强制将 "from" 标识设置为 "main"。
     */
    void setFromMain();

    /**
     * 检查饮水流程是否为自动启动。
     *
     * @return 如果是自动启动，则返回 true，否则返回 false。
     */
    boolean isAutoDrink();

    /**
     * 饮水完成后处理插屏广告位。
     * 仅在喝水提醒渠道下生效。
     */
    void showDrinkAd();

    /**
     * 获取饮水流程的触发来源。
     *
     * @return 触发来源的字符串标识，例如 "notification"、"main" 等。
     */
    String getFrom();

    /**
     * 解析传入的Intent，以确定饮水流程的入口参数。
     *
     * @param intent 包含入口信息的Intent。
     */
    void parseIntent(Intent intent);

    /**
     * 当入口管理器销毁时被调用。
     * 用于释放广告资源。
     */
    void onDestroy();

    /**
     * 清除“from”来源信息。
     */
    void clearFrom();

    /**
     * 获取饮水流程的场景标识。
     *
     * @return 场景标识的字符串，例如 "drink"。
     */
    String getScene();
}
