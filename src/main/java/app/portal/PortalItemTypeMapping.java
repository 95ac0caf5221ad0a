/*
 * Builds a table indexed by PortalItemType ordinal, giving REPLAY 1, COLLECTION 2 and GROUP 3, and
 * 0 to any other constant.
 */
package app.portal;

import net.soldenia.core.repository.model.PortalItemType;

public abstract class PortalItemTypeMapping {
    public static final int[] $SwitchMap$net$oqee$core$repository$model$PortalItemType;

    static {
        int[] is = new int[PortalItemType.values().length];
        // A constant missing at run time throws NoSuchFieldError; the catch leaves only that slot
        // at 0.
        try {
            is[PortalItemType.REPLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PortalItemType.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PortalItemType.GROUP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$oqee$core$repository$model$PortalItemType = is;
    }
}
