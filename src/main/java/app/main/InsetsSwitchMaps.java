/*
 * Builds two lookup tables that hold a case number per slot for switching over KeyResult and
 * FocusContainer. Each table is sized to its enum's value count. Both are filled once, in the
 * static initializer, and published through the public final arrays.
 */
package app.main;

import app.focus.FocusContainer;
import app.focus.KeyResult;

public abstract class InsetsSwitchMaps {
    public static final int[] $SwitchMap$app$focus$KeyResult;
    public static final int[] $SwitchMap$app$focus$FocusContainer;

    static {
        // Slots not set below stay zero, which matches none of the case numbers 1 to 3.
        int[] keyResultOrdinals = new int[KeyResult.values().length];
        // Each store sits in a NoSuchFieldError guard. If the referenced constant is absent at run
        // time, its slot keeps zero instead of class initialization failing.
        try {
            KeyResult result = KeyResult.CONSUMED;
            keyResultOrdinals[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            KeyResult result = KeyResult.CONSUMED;
            keyResultOrdinals[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$focus$KeyResult = keyResultOrdinals;
        int[] containerOrdinals = new int[FocusContainer.values().length];
        try {
            FocusContainer container = FocusContainer.MIDDLE_CONTAINER;
            containerOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            FocusContainer container = FocusContainer.MIDDLE_CONTAINER;
            containerOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            FocusContainer container = FocusContainer.MIDDLE_CONTAINER;
            containerOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$focus$FocusContainer = containerOrdinals;
    }
}
