/*
 * Keeps the guide-finished flag in memory and mirrors it to a private preferences file. loadState
 * copies the stored value in. checkState sets and persists the flag the first time it finds the
 * flag false, and skips the write after that.
 */
package app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import cm.lib.CMLibFactory;

/**
 * 新手引导状态管理实现类。
 * <p>
 * 引导只在第一次进入饮水流程之前显示，完成标记保存在 SharedPreferences 中。
 */
public class OnboardingMgrImpl implements OnboardingMgr {

    public static final String PREFS_NAME = "onboarding"; // SharedPreferences文件名
    public static final String GUIDE_FINISHED_KEY = "guide_finished"; // 引导完成标记的键
    /**
     * Stays false until loadState reads true or checkState runs. checkState decides from this copy
     * alone, not from the file.
     */
    public boolean guideFinished; // 引导是否已完成

    private SharedPreferences prefs() {
        return CMLibFactory.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void loadState() {
        guideFinished = prefs().getBoolean(GUIDE_FINISHED_KEY, false);
    }

    @Override
    public void checkState() {
        // 已进入饮水流程，引导不再显示
        if (!guideFinished) {
            guideFinished = true;
            // The in-memory flag is already true, so later checks in this process skip this write.
            // apply writes the file asynchronously.
            prefs().edit().putBoolean(GUIDE_FINISHED_KEY, true).apply();
        }
    }
}
