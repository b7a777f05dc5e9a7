/*
 * Stand-in for the outside cm.lib library (not served by any registry): a subject that listeners
 * register with.
 */
package cm.lib.core.in;

public interface ICMObserver<T> {
    void addListener(T listener);

    void removeListener(T listener);
}
