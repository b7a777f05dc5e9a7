/*
 * Application configuration whose init only starts preloading the application-start ad through the
 * shared ad request manager.
 */
package app.config;

import app.ServiceLocator;
import app.drink.flow.AdRequestMgr;

/**
 * 应用配置管理实现类。
 */
public class ConfigMgrImpl implements ConfigMgr {

    /**
     * 初始化时开始预加载应用启动时的广告。
     */
    @Override
    public void init() {
        ServiceLocator.getInstance().createInstance(AdRequestMgr.class).requestApplicationAd();
    }
}
