package app.program

class ProgramConsumer(
    private val onItem: (ProgramItem) -> Unit,
    private val variant: Int,
    ) : (ProgramItem) -> Unit {

    /**
     * Every variant value forwards the item unchanged to onItem.
     */
    override fun invoke(it: ProgramItem) {
        when(variant) {
            0 -> onItem(it)
            else -> onItem(it)
        }
    }

}
