package app.observer

/**
 * An observer whose flag follows its lifecycle: true between ON_START and ON_STOP.
 */
interface ObserverItem {
    var mIsResumed: Boolean
}
