/*
 * Receives a sequence of values (class-and-name pairs, plain objects, class literals, or nested
 * TypeBuilder scopes from begin), ended by finish.
 */
package app.http.dispatch;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public interface AdPlayer {
    void add(ClassId kind, Name name);

    void consume(Object data);

    TypeBuilder begin(ClassId classifier);

    void finish();

    void apply(ClassLiteralValue toApplyClass);
}
