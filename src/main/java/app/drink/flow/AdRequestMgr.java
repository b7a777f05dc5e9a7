package app.drink.flow;

import cm.lib.core.in.ICMMgr;

/**
 * 定义了广告请求的接口。
 * 该接口由 {@link AdRequester} 实现，用于在应用的不同场景（如主界面创建、应用启动、开屏）请求广告。
 */
public interface AdRequestMgr extends ICMMgr {

    /**
     * 在主界面创建时请求广告。
     */
    void requestMainCreateAd();

    /**
     * 在应用启动时请求广告。
     */
    void requestApplicationAd();

    /**
     * 在应用开屏时请求广告。
     */
    void requestSplashAd();
}
