/*
 * Holds one shared composable lambda that wraps VideoStateLambda.INSTANCE, built once with a fixed
 * key.
 */
package app.ui.compose2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl lambda = new ComposableLambdaImpl(-893900611, false, VideoStateLambda.INSTANCE);
}
