/*
 * Thin wrapper that exposes a Holder and forwards format elements to it.
 */
package app.services.lazy;

import app.services.holder.Holder;
import app.services.keys.FormatElement;

public final class ComponentHolder implements ComponentBuilder, DateTimeBuilderImpl {
    public final Holder holder;

    public ComponentHolder(Holder holder) {
        this.holder = holder;
    }

    @Override
    public final Holder getHolder() {
        return this.holder;
    }

    @Override
    public final void apply(FormatElement formatElement) {
        this.holder.apply(formatElement);
    }

    /**
     * Returns a new wrapper around a new Holder(1), sharing nothing with this wrapper's holder.
     */
    @Override
    public final ComponentBuilder create() {
        return new ComponentHolder(new Holder(1));
    }
}
