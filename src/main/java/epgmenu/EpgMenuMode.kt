package epgmenu

/**
 * What the guide's menu screen is opened for.
 */
enum class EpgMenuMode {
    RECORD,
}
