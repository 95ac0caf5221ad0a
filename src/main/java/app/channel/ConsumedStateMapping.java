/*
 * Builds a static int table sized to the number of ConsumedState constants, filling slots 0, 1 and
 * 2 with 1, 2 and 3 for use as switch case numbers.
 */
package app.channel;

import app.consumption.ConsumedState;

public abstract class ConsumedStateMapping {
    public static final int[] $SwitchMap$app$consumption$ConsumedState;

    static {
        int[] mapping = new int[ConsumedState.values().length];
        // Each write sits in its own try, so a NoSuchFieldError on the enum lookup skips only that
        // slot and leaves it 0.
        try {
            ConsumedState state = ConsumedState.CONSUMED;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ConsumedState state = ConsumedState.CONSUMED;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ConsumedState state = ConsumedState.CONSUMED;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$consumption$ConsumedState = mapping;
    }
}
