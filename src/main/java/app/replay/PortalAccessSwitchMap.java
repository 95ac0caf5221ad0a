/*
 * Maps each PortalAccessType ordinal to a switch case number: FREE gets 1 and every other constant
 * stays 0. The catch lets the class load even if FREE is absent at run time.
 */
package app.replay;

import net.soldenia.core.repository.model.PortalAccessType;

public abstract class PortalAccessSwitchMap {

    public static final int[] $SwitchMap$net$oqee$core$repository$model$PortalAccessType;

    static {
        int[] iArr = new int[PortalAccessType.values().length];
        try {
            iArr[PortalAccessType.FREE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$net$oqee$core$repository$model$PortalAccessType = iArr;
    }
}
