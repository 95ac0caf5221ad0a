/*
 * Built once at class load: an array indexed by Lifecycle.Event ordinal that maps ON_RESUME to 1,
 * ON_PAUSE to 2 and every other event to 0.
 */
package app.badge;

/** Ordinal lookup table for switching over lifecycle events. */
public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$n;

    static {
        int[] mapping = new int[androidx.lifecycle.Lifecycle.Event.values().length];
        try {
            mapping[androidx.lifecycle.Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[androidx.lifecycle.Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$androidx$lifecycle$n = mapping;
    }
}
