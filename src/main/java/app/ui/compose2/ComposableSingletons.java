package app.ui.compose2;

import k0.b_2;

public abstract class ComposableSingletons {
    /**
     * Created once at class load, so every use shares this one lambda instance.
     */
    public static final b_2 lambda = new b_2(-893900611, VideoStateLambda.INSTANCE, false);
}
