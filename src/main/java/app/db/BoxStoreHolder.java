/*
 * Lazily builds one ObjectBox store from the generated MyObjectBox builder, using the application
 * held by CMLibFactory, and caches it for the whole process.
 */
package app.db;

import cm.lib.CMLibFactory;

import com.water.cmlib.core.data.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * 持有应用唯一的 ObjectBox 数据库，第一次使用时在已登记的 Application 上创建。
 */
public class BoxStoreHolder {

    private static BoxStore boxStore;

    /**
     * Synchronized, so concurrent first calls build only a single store. That Application must
     * already be set before the first call.
     */
    public static synchronized BoxStore getBoxStore() {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(CMLibFactory.getApplication()).build();
        }
        return boxStore;
    }
}
