/*
 * Combines two functions according to kind: kind 0 builds a StartScreen from a Snapshot and both
 * functions, and every other kind runs f1 then f2 on the value and returns Unit.
 */
package app.snapshot

class ChainedFunction(
    val f1: (Any?) -> Any?,
    val f2: (Any?) -> Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val last = value as Snapshot
                // Takes the old nextId under AdPlayer.lock and advances the counter by one.
                StartScreen(
                    synchronized(AdPlayer.lock) { AdPlayer.nextId++ },
                    last,
                    f1,
                    f2
                )
            }
            1 -> {
                f1(value)
                f2(value)
                Unit
            }
            else -> {
                f1(value)
                f2(value)
                Unit
            }
        }
    }
}
