/*
 * Declares an empty interface with no methods.
 */
package app.ui.anim;

public interface AnimationTarget {
}
