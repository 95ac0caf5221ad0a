/*
 * Activity base that, on every stop, cancels the CoroutineScopeHolder returned by
 * getCleanupHandler.
 */
package app.ui.base;

import app.coroutine.CoroutineScopeHolder;

public abstract class StoppableFragment extends BaseActivity {
    public abstract Object getCleanupHandler();

    @Override
    public void onStop() {
        super.onStop();

        final Object handler = getCleanupHandler();
        // A null handler is skipped. A non-null handler of any other type throws
        // ClassCastException here.
        final CoroutineScopeHolder cleanupHandler = handler != null ? (CoroutineScopeHolder) handler : null;
        if (cleanupHandler != null) {
            cleanupHandler.cancel();
        }
    }
}
