package app.ui.support

/**
 * Details of one of the app's processes (name, pid, importance, whether it is the default one),
 * as ProcessUtils lists them.
 */
abstract class LivePlayerViewModel {
    abstract val processName: String
    abstract val pid: Int
    abstract val importance: Int
    abstract val isDefaultProcess: Boolean
}
