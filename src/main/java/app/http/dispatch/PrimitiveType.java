package app.http.dispatch;

/**
 * Wraps one primitive kind; PrimitiveTypes keeps one shared instance per kind.
 */
public final class PrimitiveType extends PrimitiveTypes {
    public final za.d_2 primitive;

    public PrimitiveType(za.d_2 kind) {
        this.primitive = kind;
    }
}
