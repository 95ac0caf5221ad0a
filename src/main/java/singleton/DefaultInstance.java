/*
 * Stateless Kind implementation with one shared INSTANCE for callers to reuse.
 */
package singleton;

public final class DefaultInstance implements Kind {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
