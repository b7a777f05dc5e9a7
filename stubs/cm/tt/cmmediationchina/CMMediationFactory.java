/*
 * Stand-in for the outside ad mediation service (not served by any registry): a plain stand-in
 * that writes each request and release to android.util.Log under the tag "Mediation" and shows
 * no ad.
 */
package cm.tt.cmmediationchina;

import android.util.Log;

import cm.lib.core.in.ICMFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

public class CMMediationFactory implements ICMFactory {
    public static final String TAG = "Mediation";
    private static final CMMediationFactory INSTANCE = new CMMediationFactory();

    private final IMediationMgr mediationMgr = new IMediationMgr() {
        @Override
        public void requestAdAsync(String adKey, String scene) {
            Log.i(TAG, "request " + adKey + " " + scene);
        }

        @Override
        public void releaseAd(String adKey) {
            Log.i(TAG, "release " + adKey);
        }
    };

    public static CMMediationFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public <T> T createInstance(Class<T> clazz) {
        return clazz == IMediationMgr.class ? clazz.cast(mediationMgr) : null;
    }
}
