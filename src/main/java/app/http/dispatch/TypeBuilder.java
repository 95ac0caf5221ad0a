/*
 * Receives named entries for one scope (plain values, class-and-entry links, class literals,
 * nested TypeBuilder or AdPlayer scopes), closed by finish.
 */
package app.http.dispatch;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public interface TypeBuilder {
    void finish();

    void put(Name name, Object value);

    void link(Name name, ClassId kind, Name entry);

    AdPlayer child(Name name);

    void set(Name name, ClassLiteralValue literal);

    TypeBuilder open(ClassId kind, Name name);
}
