/*
 * Forwards each proxy call to a fixed TaggedDelegate. It looks the same method up again, by name
 * and parameter types, on the declaring class as loaded by TaggedDelegate's class loader, then
 * invokes it reflectively.
 */
package app.reflect.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.delegate.TaggedDelegate;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final TaggedDelegate target;

    public ReflectiveInvocationHandler(TaggedDelegate delegate) {
        this.target = delegate;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Resolve the method through the delegate's class loader before invoking it on the delegate.
        ClassLoader loader = TaggedDelegate.class.getClassLoader();
        try {
            // Initialization is requested, so the class's static initializers run on its first
            // lookup; getDeclaredMethod only finds methods declared directly on that class, not
            // inherited ones.
            Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, loader);
            Class[] paramTypes = method.getParameterTypes();
            Method m = declaringClass.getDeclaredMethod(method.getName(), paramTypes);
            return m.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the delegate's own exception so the proxy caller sees it rather than the
            // reflection wrapper.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Lookup or access failures, such as a missing class or method, surface as an
            // unchecked exception that names the proxied method.
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
