/*
 * Adds to androidx.lifecycle.w_2 a single getter, getOnBackPressedDispatcher, returning a w_2 from
 * this package.
 */
package g;

public interface y_2 extends androidx.lifecycle.w_2 {
    w_2 getOnBackPressedDispatcher();
}
