/*
 * Wraps a menu-item selection as a no-argument function: invoking it passes the stored index to
 * the owner's onMenuItemSelected callback and returns Unit.
 */
package app.callbacks3;

import kotlin.Unit;

public final class ActionRunner implements kotlin.jvm.functions.Function0 {

    /**
     * Picks the switch branch; any value other than 0 or 1 falls to the default.
     */
    public final int variant;
    public final NavigationItemHolder owner;
    public final int index;

    public ActionRunner(NavigationItemHolder owner, int index, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // The callback is read from the holder at invoke time, not at construction.
        NavigationItemHolder holder = this.owner;
        // every variant reports the same selected index
        switch (this.variant) {
            case 0: {
                holder.getOnMenuItemSelected().invoke(this.index);
                return Unit.INSTANCE;
            }
            case 1: {
                holder.getOnMenuItemSelected().invoke(this.index);
                return Unit.INSTANCE;
            }
            default: {
                holder.getOnMenuItemSelected().invoke(this.index);
                return Unit.INSTANCE;
            }
        }
    }
}
