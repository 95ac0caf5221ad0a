package app.home2;

public abstract class SplashComposables {
    /**
     * Built once and shared, wrapping SplashContent.INSTANCE for reuse across calls.
     */
    public static final k0.b_2 splashComposable = new k0.b_2(887395218, SplashContent.INSTANCE, false);
}
