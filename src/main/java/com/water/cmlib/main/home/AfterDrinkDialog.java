package com.water.cmlib.main.home;

/**
 * 饮水后的对话框。
 */
public class AfterDrinkDialog {
    /**
     * 饮水流程已由 DrinkLauncher 启动过。
     */
    public static boolean launched;
}
