package app.program

class ProgramConsumer(
    private val f: (ProgramItem) -> Unit,
    private val variant: Int,
    ) : (ProgramItem) -> Unit {

    /**
     * Every variant value forwards the item unchanged to f.
     */
    override fun invoke(it: ProgramItem) {
        when(variant) {
            0 -> f(it)
            else -> f(it)
        }
    }

}
