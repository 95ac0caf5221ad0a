/*
 * An empty final subclass of CoroutineScopeHolder that adds no members of its own.
 */
package app.errors;

import app.coroutine.CoroutineScopeHolder;

public final class ErrorStub extends CoroutineScopeHolder {
}
