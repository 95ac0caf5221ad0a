package app.lock;

/**
 * Central static lock object.
 */
public abstract class SharedLock {
    /**
     * Single process-wide monitor; every holder synchronizes on this same instance.
     */
    public static final Object LOCK = new Object();
}
