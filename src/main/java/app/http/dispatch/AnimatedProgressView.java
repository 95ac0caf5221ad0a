package app.http.dispatch;

/**
 * Prints a primitive type as its JVM descriptor, for example "I" for int.
 */
public final class AnimatedProgressView {
    private AnimatedProgressView() {
    }

    public static String describe(PrimitiveTypes type) {
        return ((PrimitiveType) type).primitive.getDesc();
    }
}
