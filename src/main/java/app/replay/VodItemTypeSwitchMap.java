/*
 * Gives each VodItemType ordinal the case number that GridItemsMapper switches on: VOD 1, GROUP 2,
 * PORTAL 3, GRID 4, ADULT_SECTION 5 and UNKNOWN 6. The array is sized to the enum, so any constant
 * not listed here keeps 0. Each assignment has its own catch, so one constant absent at run time
 * does not stop the others from being filled.
 */
package app.replay;

import net.soldenia.core.repository.model.VodItemType;

public abstract class VodItemTypeSwitchMap {

    public static final int[] $SwitchMap$net$oqee$core$repository$model$VodItemType;

    static {
        int[] iArr = new int[VodItemType.values().length];
        try {
            iArr[VodItemType.VOD.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[VodItemType.GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[VodItemType.PORTAL.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[VodItemType.GRID.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[VodItemType.ADULT_SECTION.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[VodItemType.UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$net$oqee$core$repository$model$VodItemType = iArr;
    }
}
