/*
 * Fills lookup tables with case numbers in the static initializer, one sized to DigitStyle's value
 * count and one to BadgeParts'. Only the DigitStyle table is published, through the single public
 * array.
 */
package app.tv.ui;

public abstract class ChannelInputSwitchMaps {
    public static final int[] $SwitchMap$app$tv$ui$InputMode;

    static {
        // Slot 1 gets case 1 and slot 0 gets case 2; any further slots stay zero.
        int[] inputModeOrdinals = new int[DigitStyle.values().length];
        try {
            inputModeOrdinals[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            DigitStyle mode = DigitStyle.PILLS;
            inputModeOrdinals[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        int[] directionOrdinals = new int[BadgeParts.values().length];
        try {
            directionOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            BadgeParts direction = BadgeParts.INCREMENTING;
            directionOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$tv$ui$InputMode = inputModeOrdinals;
    }
}
