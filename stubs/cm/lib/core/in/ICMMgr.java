/*
 * Stand-in for the outside cm.lib library (not served by any registry): marker of a manager that
 * a factory creates.
 */
package cm.lib.core.in;

public interface ICMMgr {
}
