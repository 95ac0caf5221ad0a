package app.ui.callbacks

/**
 * What a VOD search runs over, kept as the search presenter's service: every portal
 * ([PortalStateGlobal]) or the one portal of a [PortalSource].
 */
sealed class PortalState

/** The global VOD search. */
object PortalStateGlobal : PortalState()

/** The search of one portal; portalId is null when the screen was opened without one. */
data class PortalSource(val portalId: String?) : PortalState()
