/*
 * Wraps a Provider so that its get result is computed once and then cached. of returns an existing
 * DoubleCheckProvider as it is; otherwise it builds one that holds the delegate, with instance set
 * to the UNINITIALIZED sentinel. get first reads the volatile instance without a lock. Only when
 * it sees the sentinel does it lock and check again before calling the delegate. Once the result
 * is stored, the delegate is dropped, so later calls return the cached value without reaching it.
 */
package app.di2;

import javax.inject.Provider;

public final class DoubleCheckProvider implements ScopedProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider provider;
    public volatile Object instance;

    public DoubleCheckProvider() {
    }

    public static ScopedProvider of(Provider provider) {
        if (provider instanceof DoubleCheckProvider) {
            return (ScopedProvider) provider;
        }
        DoubleCheckProvider doubleCheck = new DoubleCheckProvider();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.provider = provider;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    Object current = this.instance;
                    // The lock is reentrant, so the delegate can call back into this get on the
                    // same thread. If that inner call already stored a value, a different result
                    // here fails instead of replacing it. An identical result is kept.
                    if (current != UNINITIALIZED && current != result) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Scoped provider was invoked recursively returning different results: ");
                        sb.append(current);
                        sb.append(" & ");
                        sb.append(result);
                        sb.append(
                                ". This is likely due to a circular dependency.");
                        throw new IllegalStateException(sb.toString());
                    }
                    this.instance = result;
                    // Clearing the delegate lets it be collected. Later calls see a non-sentinel
                    // instance first, so they never read the null.
                    this.provider = null;
                }
            }
        }
        return result;
    }
}
