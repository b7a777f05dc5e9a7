package app.config;

import cm.lib.core.in.ICMMgr;

/**
 * 应用配置管理接口。
 */
public interface ConfigMgr extends ICMMgr {
    /**
     * 在主进程中、Application 登记之后调用一次。
     */
    void init();
}
