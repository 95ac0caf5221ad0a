/*
 * A no-argument function whose result is derived from value: kind 0 returns value doubled, wrapped
 * in l1.f_2, and every other kind returns value times 360 as a Float, so 0.25 gives 90.0.
 */
package app.badge;

public final class FloatLambda implements kotlin.jvm.functions.Function0 {
    public final float value;
    public final int kind;

    public FloatLambda(int kind, float value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                float f = this.value * 2;
                return new l1.f_2(f);
            default:
                return Float.valueOf(this.value * 360.0f);
        }
    }
}
