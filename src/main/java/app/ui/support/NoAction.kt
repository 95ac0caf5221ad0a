package app.ui.support

/**
 * Builder of LivePlayerViewModelImpl. setMask records the primitive fields that are set: bit 1
 * pid, bit 2 importance, bit 4 isDefaultProcess; build() needs all of them and processName.
 */
class NoAction {
    var processName: String? = null
    var pid: Int = 0
    var importance: Int = 0
    var isDefaultProcess: Boolean = false
    var setMask: Byte = 0

    fun build(): LivePlayerViewModelImpl {
        val name = processName
        if (setMask.toInt() == 7 && name != null) {
            return LivePlayerViewModelImpl(name, pid, importance, isDefaultProcess)
        }
        val missing = StringBuilder()
        if (name == null) {
            missing.append(" processName")
        }
        if ((setMask.toInt() and 1) == 0) {
            missing.append(" pid")
        }
        if ((setMask.toInt() and 2) == 0) {
            missing.append(" importance")
        }
        if ((setMask.toInt() and 4) == 0) {
            missing.append(" isDefaultProcess")
        }
        throw IllegalStateException("Missing required properties:$missing")
    }
}
