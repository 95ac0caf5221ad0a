package app.ui.subscription

/** The stored flag that tells whether the user still has to choose a profile at start. */
abstract class SubscriptionPrefs {
    /** Null when nothing is stored yet. */
    abstract fun needSelectProfile(): Boolean?

    abstract fun setNeedSelectProfile(needSelect: Boolean)
}
