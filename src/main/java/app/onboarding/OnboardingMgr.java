package app.onboarding;

import cm.lib.core.in.ICMMgr;

/**
 * 新手引导状态管理接口。
 */
public interface OnboardingMgr extends ICMMgr {
    /**
     * 读取引导是否已完成。
     */
    void loadState();

    /**
     * 进入饮水流程后检查状态：引导尚未完成时标记为完成并保存。
     */
    void checkState();
}
