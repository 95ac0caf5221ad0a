/*
 * Builds a lookup from PlaybackInfoMediaType ordinal to a case number for switch statements. IMAGE
 * maps to 1, VIDEO maps to 2, and every other constant keeps the default 0.
 */
package app.dispatch3;

import net.soldenia.core.repository.model.PlaybackInfoMediaType;

public abstract class PlaybackMediaTypeMapping {
    public static final int[] $SwitchMap$net$oqee$core$repository$model$PlaybackInfoMediaType;

    static {
        // The array is sized from values(), so every ordinal has a slot.
        int[] mapping = new int[PlaybackInfoMediaType.values().length];
        // A missing enum constant raises NoSuchFieldError. Catching it leaves that slot at 0
        // instead of failing class initialisation.
        try {
            mapping[PlaybackInfoMediaType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PlaybackInfoMediaType.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$net$oqee$core$repository$model$PlaybackInfoMediaType = mapping;
    }
}
