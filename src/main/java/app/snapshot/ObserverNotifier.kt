/*
 * Notifies by kind: kind 0 passes the value to each of AdPlayer.observers while holding
 * AdPlayer.lock, so the callbacks run under that lock; every other kind only casts it.
 */
package app.snapshot

class ObserverNotifier(val kind: Int) : (Any?) -> Unit {
    override fun invoke(s: Any?) {
        when (kind) {
            0 -> {
                synchronized(AdPlayer.lock) {
                    val observers = AdPlayer.observers
                    for (index in 0 until observers.size) {
                        observers[index](s)
                    }
                }
            }
            else -> {
                // A value that is non-null and not a Snapshot throws ClassCastException here.
                s as Snapshot?
            }
        }
    }

    companion object {
        val globalWriteObserver = ObserverNotifier(0)

        val emptyObserver = ObserverNotifier(1)
    }
}
