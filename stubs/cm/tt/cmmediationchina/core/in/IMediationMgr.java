/*
 * Stand-in for the outside ad mediation service (not served by any registry): see
 * CMMediationFactory.
 */
package cm.tt.cmmediationchina.core.in;

import cm.lib.core.in.ICMMgr;

public interface IMediationMgr extends ICMMgr {
    void requestAdAsync(String adKey, String scene);

    void releaseAd(String adKey);
}
