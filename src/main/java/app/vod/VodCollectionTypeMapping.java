/*
 * Builds once, at class load, a table mapping each VodCollectionType ordinal to a case number from
 * 1 to 10, for switch statements over that enum.
 */
package app.vod;

import net.soldenia.core.repository.model.VodCollectionType;

// Switch lookup table indexed by VodCollectionType ordinal
public abstract class VodCollectionTypeMapping {
    public static final int[] $SwitchMap$net$oqee$core$repository$model$VodCollectionType;

    static {
        // Sized from the enum at run time, so any constant without an entry below keeps 0.
        int[] ordinals = new int[VodCollectionType.values().length];
        // Each lookup sits in its own try, so a missing constant leaves only its own slot at 0
        // instead of failing class initialization.
        try {
            // E.g. if HEAD has ordinal 0, ordinals[0] becomes 1, which a switch on this table maps
            // to its first case.
            ordinals[VodCollectionType.HEAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VodCollectionType.CONTENTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VodCollectionType.PORTALS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VodCollectionType.GROUPS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VodCollectionType.CONTENT_LANDSCAPE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VodCollectionType.TRAILERS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VodCollectionType.CONTENT_BANNER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VodCollectionType.GROUP_BANNER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VodCollectionType.GRID_BANNER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VodCollectionType.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$oqee$core$repository$model$VodCollectionType = ordinals;
    }
}
