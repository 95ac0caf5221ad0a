/*
 * Maps each SegmentationLogicalType ordinal to a small case number for switch statements
 * elsewhere.
 */
package app.mapping;

import net.soldenia.core.repository.model.page.SegmentationLogicalType;

public abstract class SegmentationSwitchMapping {

    public static final int[] $SwitchMap$net$oqee$core$repository$model$page$SegmentationLogicalType;

    static {
        // Sized to the enum's runtime constant count. COLLECTION_REPLAY, SEGMENTED and SERIES
        // become 1, 2 and 3, and every other slot stays 0, which matches no case. Each assignment
        // catches NoSuchFieldError, so a constant missing at runtime leaves its slot at 0 instead
        // of failing class initialisation.
        int[] iArr = new int[SegmentationLogicalType.values().length];
        try {
            iArr[SegmentationLogicalType.COLLECTION_REPLAY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SegmentationLogicalType.SEGMENTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SegmentationLogicalType.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$net$oqee$core$repository$model$page$SegmentationLogicalType = iArr;
    }
}
