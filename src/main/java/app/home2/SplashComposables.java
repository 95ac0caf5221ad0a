/*
 * Holds one shared composable lambda whose body is SplashContent.
 */
package app.home2;

public abstract class SplashComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl splashComposable = new androidx.compose.runtime.internal.ComposableLambdaImpl(887395218, false, SplashContent.INSTANCE);
}
