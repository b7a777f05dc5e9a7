/*
 * Stand-in for an outside library type known only by this name (AppState's base class); no
 * member of it is called.
 */
package e.s;

public class m0 {
}
