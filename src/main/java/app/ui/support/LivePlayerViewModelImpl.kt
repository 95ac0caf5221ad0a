package app.ui.support

data class LivePlayerViewModelImpl(
    override val processName: String,
    override val pid: Int,
    override val importance: Int,
    override val isDefaultProcess: Boolean,
) : LivePlayerViewModel()
