package app.ui.base;

import app.coroutine.CoroutineScopeHolder;

public abstract class StoppableFragment extends BaseActivity {
    public abstract Object getCleanupHandler();

    @Override
    public void onStop() {
        super.onStop();

        // Cancelled on every stop. A null handler is skipped, and any other type throws
        // ClassCastException.
        final Object cleanupHandler2 = getCleanupHandler();
        final CoroutineScopeHolder cleanupHandler = cleanupHandler2 != null ? (CoroutineScopeHolder) cleanupHandler2 : null;
        if (cleanupHandler != null) {
            cleanupHandler.cancel();
        }
    }
}
