/*
 * Stand-in for the outside cm.lib library (not served by any registry): a factory that hands out
 * the instance behind a manager interface.
 */
package cm.lib.core.in;

public interface ICMFactory {
    <T> T createInstance(Class<T> clazz);
}
