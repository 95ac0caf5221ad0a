/*
 * Builds, once at class load, an int table indexed by PanelSide ordinal that gives Right 1, Left 2
 * and any other constant 0.
 */
package app.player.compose;

import net.soldenia.core.model.player.v2.PanelSide;

// Ordinal lookup table used by switch statements over PanelSide
public abstract class PanelSideSwitchMap {
    public static final int[] $SwitchMap$net$oqee$core$model$player$v2$PanelSide;

    static {
        int[] map = new int[PanelSide.values().length];
        try {
            // Each assignment has its own try, so a constant missing from the PanelSide loaded at
            // runtime leaves its slot at 0 without stopping the other assignment.
            map[PanelSide.Right.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PanelSide.Left.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$oqee$core$model$player$v2$PanelSide = map;
    }
}
