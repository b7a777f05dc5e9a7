package app.rating;

import cm.lib.core.in.ICMMgr;

/**
 * 评分功能管理接口。
 * <p>
 * 该接口定义了与用户评分相关的操作，包括判断是否显示评分、记录用户是否已评分以及推迟评分等。
 */
public interface RatingMgr extends ICMMgr {
    /**
     * 判断是否应该显示评分提示。
     * @return 如果应该显示则返回 true，否则返回 false。
     */
    boolean shouldShowRating();

    /**
     * 标记用户已进行评分。
     */
    void markRated();

    /**
     * 推迟评分提示。
     * 在一定时间后再次显示评分提示。
     */
    void postponeRating();
}
