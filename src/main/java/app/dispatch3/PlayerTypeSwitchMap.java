/*
 * Maps PlaybackPlayerType ordinals to switch case numbers: REPLAY 1, VOD 2, RECORD 3, TRAILER 4,
 * and 0 for any other constant. Each store has its own NoSuchFieldError guard, so a constant
 * missing at run time only leaves its slot at 0.
 */
package app.dispatch3;

import net.soldenia.core.model.PlaybackPlayerType;

public abstract class PlayerTypeSwitchMap {
    public static final /* synthetic */ int[] $SwitchMap$net$oqee$core$model$PlaybackPlayerType;

    static {
        int[] mapping = new int[PlaybackPlayerType.values().length];
        try {
            mapping[PlaybackPlayerType.REPLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PlaybackPlayerType.VOD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PlaybackPlayerType.RECORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PlaybackPlayerType.TRAILER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$net$oqee$core$model$PlaybackPlayerType = mapping;
    }
}
