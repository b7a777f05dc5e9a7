/*
 * Stand-in for an outside library annotation known only by this name (findTarget carries it).
 */
package e.b;

public @interface j0 {
}
