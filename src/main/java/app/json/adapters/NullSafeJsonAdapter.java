package app.json.adapters;

import L8.C_2;
import L8.r_2;
import L8.v;
import L8.w_2;

/**
 * Wraps another adapter so JSON null maps to Java null in both directions, and the delegate only
 * handles non-null input.
 */
public final class NullSafeJsonAdapter extends r_2 {
    public final r_2 delegate;

    public NullSafeJsonAdapter(r_2 delegate) {
        this.delegate = delegate;
    }

    @Override public Object fromJson(w_2 reader) {
        if (reader.W() == v.NULL) {
            reader.K();
            return null;
        }
        return delegate.fromJson(reader);
    }

    @Override public void toJson(C_2 writer, Object value) {
        // Null is written here and never passed to the delegate.
        if (value == null) {
            writer.A();
        } else {
            delegate.toJson(writer, value);
        }
    }

    @Override public String toString() {
        return delegate + ".nullSafe()";
    }
}
