/*
 * A parse step that consumes no input: it runs its action on the format context and returns the
 * unchanged start position.
 */
package parse;

import app.callback.ActionHandler;

public final class ActionStep implements ParseStep {
    public final ActionHandler action;

    public ActionStep(ActionHandler action) {
        this.action = action;
    }

    @Override
    public final Object parse(FormatContext context, String input, int start) {
        this.action.invoke(context);
        return start;
    }
}
