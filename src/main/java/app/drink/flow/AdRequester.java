/*
 * Starts asynchronous ad requests through the mediation manager at three app moments: main screen
 * creation, application start and splash. Each method requests the interstitial_drink_complete
 * slot and then the view_got slot, under its own scene tag. In the water-reminder channel it asks
 * for the interstitial a second time in between. The channel is read from AppStateMgr on every
 * call rather than cached.
 */
package app.drink.flow;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import app.ServiceLocator;

/**
 * 广告请求控制器实现类。
 * <p>
 * 该类负责在不同的场景（如主页创建、应用启动、开屏等）异步请求广告。
 * 当应用的渠道标识为喝水提醒时，会额外再请求一次插屏广告。
 */
public class AdRequester implements AdRequestMgr {

    public IMediationMgr mediationMgr; // 广告调度器，负责具体广告的请求
    public AppStateMgr appStateMgr; // 应用状态管理器，用于获取当前渠道标识

    /**
     * 构造函数，初始化广告调度器和应用状态管理器。
     */
    public AdRequester() {
        // Both managers are obtained once here and shared by all three request methods.
        mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        appStateMgr = ServiceLocator.getInstance().createInstance(AppStateMgr.class);
    }

    /**
     * {@inheritDoc}
     * <p>
     * 在主界面创建时，根据渠道标识请求相应的广告。
     */
    @Override
    public void requestMainCreateAd() {
        // 请求插屏广告
        mediationMgr.requestAdAsync("interstitial_drink_complete", "main_create");

        // 如果是喝水提醒渠道，再请求一次插屏广告
        if (AppStateMgr.PROCESS_WATER_REMINDER.equals(appStateMgr.getChannel())) {
            // Same slot and scene as the line above, so in the water-reminder channel the
            // interstitial is requested twice in a row. The order of interstitial, optional
            // repeat, then view_got is the same in all three methods.
            mediationMgr.requestAdAsync("interstitial_drink_complete", "main_create");
        }

        // 请求 "view_got" 广告位
        mediationMgr.requestAdAsync("view_got", "main_create");
    }

    /**
     * {@inheritDoc}
     * <p>
     * 在应用启动时，根据渠道标识请求相应的广告。
     */
    @Override
    public void requestApplicationAd() {
        // 请求插屏广告
        mediationMgr.requestAdAsync("interstitial_drink_complete", "application");

        // 如果是喝水提醒渠道，再请求一次插屏广告
        if (AppStateMgr.PROCESS_WATER_REMINDER.equals(appStateMgr.getChannel())) {
            mediationMgr.requestAdAsync("interstitial_drink_complete", "application");
        }

        // 请求 "view_got" 广告位
        mediationMgr.requestAdAsync("view_got", "application");
    }

    /**
     * {@inheritDoc}
     * <p>
     * 在应用开屏时，根据渠道标识请求相应的广告。
     */
    @Override
    public void requestSplashAd() {
        // 请求插屏广告
        mediationMgr.requestAdAsync("interstitial_drink_complete", "splash");

        // 如果是喝水提醒渠道，再请求一次插屏广告
        if (AppStateMgr.PROCESS_WATER_REMINDER.equals(appStateMgr.getChannel())) {
            mediationMgr.requestAdAsync("interstitial_drink_complete", "splash");
        }

        // 请求 "view_got" 广告位
        mediationMgr.requestAdAsync("view_got", "splash");
    }
}
