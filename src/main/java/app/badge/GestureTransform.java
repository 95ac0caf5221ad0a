/*
 * Maps a u0.e_2 value to the result of E7.p_2.e, reading a shared MutableFloatState on each call
 * so the result follows the latest scale. The argument's field a is read as two floats packed into
 * one long, one in the high 32 bits and one in the low 32 bits. The two long arguments passed on
 * are packed the same way.
 */
package app.badge;

public final class GestureTransform implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final androidx.compose.runtime.MutableFloatState scale;

    public GestureTransform(androidx.compose.runtime.MutableFloatState scale, int kind) {
        this.kind = kind;
        this.scale = scale;
    }

    // Splits a size horizontally at the current scale fraction: kind 0 gives the left part, others the right part.
    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        u0.e_2 size = (u0.e_2) obj;
        switch (kind) {
            // Example: with a packed from 200 and 50 and a scale of 0.25, the arguments are 0 and
            // the pair 50, 50.
            case 0: {
                float left = Float.intBitsToFloat((int) (size.a >> 32));
                float scaledWidth = this.scale.getFloatValue() * left;
                float height = Float.intBitsToFloat((int) (size.a & 4294967295L));
                return E7.p_2.e(0L,
                        ((long) Float.floatToRawIntBits(scaledWidth) << 32)
                        | (Float.floatToRawIntBits(height) & 4294967295L));
            }
            // With the same numbers this branch passes the pair 50, 0 and the pair 150, 50, so the
            // two widths add back up to 200.
            default: {
                float left = Float.intBitsToFloat((int) (size.a >> 32));
                androidx.compose.runtime.MutableFloatState source = this.scale;
                long coords = ((long) Float.floatToRawIntBits(source.getFloatValue() * left) << 32)
                        | (Float.floatToRawIntBits(0.0F) & 4294967295L);
                long sizeXY = size.a;
                int widthBits = (int) (sizeXY >> 32);
                float width = Float.intBitsToFloat(widthBits);
                float widthAgain = Float.intBitsToFloat(widthBits);
                float remaining = width - source.getFloatValue() * widthAgain;
                float height = Float.intBitsToFloat((int) (sizeXY & 4294967295L));
                return E7.p_2.e(coords,
                        ((long) Float.floatToRawIntBits(remaining) << 32)
                        | (Float.floatToRawIntBits(height) & 4294967295L));
            }
        }
    }
}
