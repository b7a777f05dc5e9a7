/*
 * Stand-in for an outside library type known only by this name (AppState's observable foreground
 * value); no member of it is called.
 */
package e.s;

public class a0<T> {
}
