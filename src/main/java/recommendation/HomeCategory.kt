package recommendation

/** The first home row: its title and the programs shown on the TV home screen. */
data class HomeCategory(
    val title: String,
    val entries: List<HomeProgram>,
)
