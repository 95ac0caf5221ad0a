package app.http.dispatch;

/**
 * Callback interface; begin hands out a TypeBuilder for the given classifier.
 */
public interface AdPlayer {
    void add(ra.b_2 kind, ra.f_2 name);

    void consume(Object data);

    TypeBuilder begin(ra.b_2 classifier);

    void finish();

    void apply(wa.f_2 toApplyClass);
}
