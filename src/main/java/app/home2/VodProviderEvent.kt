package app.home2

/**
 * An event of the VOD partner portal, handled by PortalFragment: [SplashScreen], [ErrorState] or
 * [CydaZaRequest].
 */
abstract class VodProviderEvent

/** Asks the host to reopen the portal behind the parental code. */
object CydaZaRequest : VodProviderEvent() {
    override fun toString(): String = "CydaZaRequest"
}
