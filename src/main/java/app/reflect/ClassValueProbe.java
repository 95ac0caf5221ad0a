/*
 * Runs a one-time check when the class is initialized, loading java.lang.ClassValue by name and
 * catching any throwable from the lookup. The only field, classInitMarker, is set to 0 in that
 * same block.
 */
package app.reflect;

import base.Failure;

import com.google.android.gms.internal.measurement.h2_2;

/**
 * Checks whether java.lang.ClassValue is available.
 */
public abstract class ClassValueProbe {
    public static final int classInitMarker;

    static {
        classInitMarker = 0;
        Object result;
        try {
            result = Class.forName("java.lang.ClassValue");
        } catch (Throwable th) {
            result = h2_2.v(th);
        }
        if (!(result instanceof Failure)) {
            result = Boolean.TRUE;
        }
        Boolean fallback = Boolean.FALSE;
        Boolean available = (Boolean) (result instanceof Failure ? fallback : result);
    }
}
