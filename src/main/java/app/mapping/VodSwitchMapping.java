/*
 * Builds two lookup tables from enum ordinals to small case numbers for switch statements: one for
 * VodState and one for GlobalData.GeneratedType.
 */
package app.mapping;

import net.soldenia.core.model.vod.VodState;
import net.soldenia.core.repository.model.GlobalData;

public abstract class VodSwitchMapping {

    public static final int[] $SwitchMap$net$oqee$core$model$vod$VodState;
    public static final int[] $SwitchMap$net$oqee$core$repository$model$GlobalData$GeneratedType;

    static {
        // PURCHASED, RENTED, SUBSCRIBED and LOCKED map to 1 through 4. Any other VodState keeps 0,
        // which no case matches.
        int[] iArr = new int[VodState.values().length];
        try {
            // Catching NoSuchFieldError means a constant absent at runtime leaves its slot at 0
            // instead of stopping class initialisation; the same holds for every assignment below.
            iArr[VodState.PURCHASED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[VodState.RENTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[VodState.SUBSCRIBED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[VodState.LOCKED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$net$oqee$core$model$vod$VodState = iArr;
        // A second table, sized to GeneratedType's constants. PURCHASE_STATUS gives 1 and
        // VOD_SPECIAL_OFFER gives 2, and every other constant keeps 0.
        int[] iArr2 = new int[GlobalData.GeneratedType.values().length];
        try {
            iArr2[GlobalData.GeneratedType.PURCHASE_STATUS.ordinal()] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[GlobalData.GeneratedType.VOD_SPECIAL_OFFER.ordinal()] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$net$oqee$core$repository$model$GlobalData$GeneratedType = iArr2;
    }
}
