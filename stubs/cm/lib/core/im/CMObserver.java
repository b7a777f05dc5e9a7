/*
 * Stand-in for the outside cm.lib library (not served by any registry): holds the listeners and
 * calls each of them through notifyListener.
 */
package cm.lib.core.im;

import cm.lib.core.in.ICMObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CMObserver<T> implements ICMObserver<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public interface INotifyListener<T> {
        void notify(T listener);
    }

    @Override
    public void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public void notifyListener(INotifyListener<T> notifier) {
        for (T listener : listeners) {
            notifier.notify(listener);
        }
    }
}
