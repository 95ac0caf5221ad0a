package app.dispatch3

/**
 * A button action that runs the wrapped click action and drops its result, so a Function0 with a
 * value (SubscriptionClickAction) can stand where ButtonSpecs takes `() -> Unit`. Kind 1 (the
 * offer screen's primary button, ActionDispatcher kind 12) is the only kind any caller builds.
 */
class VisibleRunnable(val kind: Int, val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        action()
    }
}
