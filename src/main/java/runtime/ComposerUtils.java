package runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Helpers that composables written against an explicit Composer call. Compose publishes
 * updateChangedFlags for its generated code only (Kotlin-internal), so Kotlin callers reach it here.
 */
public final class ComposerUtils {
    private ComposerUtils() {
    }

    /** The changed flags of a composable, updated for a restart of its scope. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
