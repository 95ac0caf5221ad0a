/*
 * Builds a table from SearchItemType ordinals to switch case numbers, sized by the number of enum
 * values.
 */
package app.ui.category;

import android.os.Parcelable;

import search.SearchItemType;

public abstract class ActionTypeMapping {
    // Maps enum ordinals to switch case indices.
    public static final int[] $SwitchMap$search$SearchItemType;

    static {
        int[] is = new int[SearchItemType.values().length];
        // A NoSuchFieldError is swallowed so that the table is still published. Slot 1 maps to
        // case 1 and every other slot stays 0.
        try {
            Parcelable.Creator<SearchItemType> creator = SearchItemType.CREATOR;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$search$SearchItemType = is;
    }
}
