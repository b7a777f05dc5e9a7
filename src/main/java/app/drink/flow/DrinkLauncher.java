package app.drink.flow;

import android.app.Activity;
import android.content.Intent;

import cm.lib.core.in.ICMMgr;

/**
 * 饮水流程启动器接口。
 * <p>
 * 该接口定义了启动饮水流程和处理相关Intent的方法。
 */
public interface DrinkLauncher extends ICMMgr {
    /**
     * 启动饮水流程。
     * 该方法会根据传入的Activity和Class启动新的饮水流程Activity。
     *
     * @param activity    当前的Activity，用于启动新Activity。
     * @param drinkClass  要启动的Activity的Class对象。
     * @param finishCurrent 是否在启动新Activity后结束当前Activity。
     */
    void launchDrink(Activity activity, Class<?> drinkClass, boolean finishCurrent);

    /**
     * 处理传入的Intent，以确定饮水流程的入口参数。
     *
     * @param intent 包含入口信息的Intent。
     */
    void handleIntent(Intent intent);

    /**
     * 检查饮水流程是否为自动启动。
     *
     * @return 如果是自动启动，则返回 true，否则返回 false。
     */
    boolean isAutoDrink();

    /**
     * 获取饮水流程的触发来源。
     *
     * @return 触发来源的字符串标识。
     */
    String getFrom();

    /**
     * 获取饮水流程的场景标识。
     *
     * @return 场景标识的字符串。
     */
    String getScene();
}
