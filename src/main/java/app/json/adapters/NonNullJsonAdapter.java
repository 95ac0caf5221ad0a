package app.json.adapters;

import L8.C_2;
import L8.r_2;
import L8.v;
import L8.w_2;

import com.squareup.moshi.JsonDataException;

/**
 * Wraps another adapter and rejects JSON null in both directions, so the delegate only ever gets
 * non-null tokens and values.
 */
public final class NonNullJsonAdapter extends r_2 {
    public final r_2 delegate;

    public NonNullJsonAdapter(r_2 delegate) {
        this.delegate = delegate;
    }

    @Override public Object fromJson(w_2 reader) {
        if (reader.W() == v.NULL) {
            throw new JsonDataException("Unexpected null at " + reader.q());
        }
        return delegate.fromJson(reader);
    }

    @Override public void toJson(C_2 writer, Object value) {
        // A null value fails here and never reaches the delegate's toJson.
        if (value == null) {
            throw new JsonDataException("Unexpected null at " + writer.s());
        }
        delegate.toJson(writer, value);
    }

    @Override public String toString() {
        return delegate + ".nonNull()";
    }
}
