/*
 * Process-wide holder of one HandlerFactory, reached through getInstance, plus a static ObjectPool
 * shared by all callers.
 */
package app.typeface;

import pools.ObjectPool;

import parser.ActionsParser;

public final class TypefaceRegistry extends ActionsParser {
    public static volatile TypefaceRegistry instance;
    public final HandlerFactory handlerHolder;

    public static final ObjectPool objectPool = new ObjectPool(3);

    public TypefaceRegistry() {
        super(0);
        // Each registry builds its own HandlerFactory, so creating the singleton also starts that
        // factory's thread pool.
        handlerHolder = new HandlerFactory();
    }

    // Lazily created singleton with double-checked locking
    public static TypefaceRegistry getInstance() {

        // Reading the volatile field without a lock is the fast path; the second null check under
        // the class lock stops two threads from both constructing.
        if (instance != null) {
            return instance;
        }
        synchronized (TypefaceRegistry.class) {
            if (instance == null) {
                instance = new TypefaceRegistry();
            }
            return instance;
        }
    }
}
