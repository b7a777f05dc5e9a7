/*
 * Maps each manager interface to a constructor reference and hands out one lazily built instance
 * per interface through the process-wide singleton. createInstance looks in the instance cache
 * first. On a miss it calls the registered supplier and caches the result, so later calls get the
 * same object until something clears the instances map. The tests clear it between cases.
 */
package app;

import cm.lib.core.in.ICMFactory;

import app.config.ConfigMgr;
import app.config.ConfigMgrImpl;
import app.drink.flow.AdRequestMgr;
import app.drink.flow.AdRequester;
import app.drink.flow.AppStateMgr;
import app.drink.flow.AppStateMgrImpl;
import app.drink.flow.DrinkEntryImpl;
import app.drink.flow.DrinkEntryMgr;
import app.drink.flow.DrinkLauncher;
import app.drink.flow.DrinkLauncherImpl;
import app.drink.settings.DrinkSettingsImpl;
import app.drink.settings.DrinkSettingsManager;
import app.onboarding.OnboardingMgr;
import app.onboarding.OnboardingMgrImpl;
import app.rating.RatingMgr;
import app.rating.RatingMgrImpl;
import app.stats.DrinkDataMgr;
import app.stats.DrinkDataMgrImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * 管理器工厂。
 * <p>
 * 每个管理器接口只对应一个共享实例，在第一次请求时创建。
 */
public class ServiceLocator implements ICMFactory {

    /**
     * Built eagerly when the class loads, so the constructor's registrations exist before any
     * caller asks for a manager.
     */
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * Filled only in the constructor. An interface missing here makes createInstance return null.
     */
    public final Map<Class<?>, Supplier<Object>> creators = new HashMap<>(); // 接口与其实现的对应关系
    /**
     * Keyed by the requested interface. Only createInstance adds to it, and the tests empty it
     * after each case to force fresh managers.
     */
    public final Map<Class<?>, Object> instances = new HashMap<>(); // 已创建的共享实例

    private ServiceLocator() {
        creators.put(AppStateMgr.class, AppStateMgrImpl::new);
        creators.put(AdRequestMgr.class, AdRequester::new);
        creators.put(DrinkEntryMgr.class, DrinkEntryImpl::new);
        creators.put(DrinkLauncher.class, DrinkLauncherImpl::new);
        creators.put(DrinkSettingsManager.class, DrinkSettingsImpl::new);
        creators.put(DrinkDataMgr.class, DrinkDataMgrImpl::new);
        creators.put(RatingMgr.class, RatingMgrImpl::new);
        creators.put(ConfigMgr.class, ConfigMgrImpl::new);
        creators.put(OnboardingMgr.class, OnboardingMgrImpl::new);
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * 获取接口对应的共享实例，第一次调用时创建。
     *
     * @param clazz 管理器接口。
     * @return 共享实例；未登记的接口返回 null。
     */
    @Override
    public synchronized <T> T createInstance(Class<T> clazz) {
        // The lookup, creation and store all run under the method lock, so two threads asking for
        // the same interface cannot build two instances.
        Object instance = instances.get(clazz);
        if (instance == null) {
            Supplier<Object> creator = creators.get(clazz);
            // Nothing is cached for an unregistered interface, so every later call for it returns
            // null again.
            if (creator == null) {
                return null;
            }
            instance = creator.get();
            instances.put(clazz, instance);
        }
        // cast throws ClassCastException if the object built for clazz is not an instance of
        // clazz.
        return clazz.cast(instance);
    }
}
