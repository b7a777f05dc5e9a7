/*
 * Starts the app. On creation it fetches the shared app-state manager from the locator and
 * initializes it with this Application and the water-reminder channel.
 */
package app;

import android.app.Application;

import app.drink.flow.AppStateMgr;

/**
 * 应用入口。
 * <p>
 * 以喝水提醒渠道初始化应用状态管理器：登记生命周期回调，并在主进程中初始化配置。
 */
public class DrinkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceLocator.getInstance().createInstance(AppStateMgr.class).init(this, AppStateMgr.PROCESS_WATER_REMINDER);
    }
}
