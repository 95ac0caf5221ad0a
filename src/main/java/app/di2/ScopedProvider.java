package app.di2;

/**
 * Marks providers that already cache; DoubleCheckProvider.of returns these unwrapped.
 */
public interface ScopedProvider extends n9.a_2 {
}
