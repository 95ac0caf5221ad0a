package app.http.dispatch;

/**
 * Callback interface; open and child return nested receivers, and finish ends this one.
 */
public interface TypeBuilder {
    void finish();

    void put(ra.f_2 name, Object value);

    void link(ra.f_2 name, ra.b_2 kind, ra.f_2 entry);

    AdPlayer child(ra.f_2 name);

    void set(ra.f_2 name, wa.f_2 literal);

    TypeBuilder open(ra.b_2 kind, ra.f_2 name);
}
