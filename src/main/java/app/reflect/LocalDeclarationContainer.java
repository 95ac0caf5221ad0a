/*
 * Singleton container for local declarations that answers no lookups. Constructor, function and
 * property queries and getContainerClass each throw UnsupportedPropertyException with the same
 * message. getLocalProperty returns null for any index. Callers must either catch the exception or
 * avoid querying this container.
 */
package app.reflect;

import java.util.Collection;

import descriptors.PropertyDescriptor;

import names.Name;

public final class LocalDeclarationContainer extends ClassContainer {
    /**
     * Single shared instance. It holds no state, so every caller can use it.
     */
    public static final LocalDeclarationContainer INSTANCE = new LocalDeclarationContainer();

    @Override
    public final Collection getConstructorDescriptors() {
        throw new UnsupportedPropertyException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection",
                0);
    }

    @Override
    public final PropertyDescriptor getLocalProperty(int i) {
        // Unlike the other lookups this one does not throw, and every index yields null.
        return null;
    }

    @Override
    public final Collection getFunctions(Name name) {
        throw new UnsupportedPropertyException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection",
                0);
    }

    @Override
    public final Collection getProperties(Name name) {
        throw new UnsupportedPropertyException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection",
                0);
    }

    @Override
    public final Class getContainerClass() {
        throw new UnsupportedPropertyException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection",
                0);
    }
}
