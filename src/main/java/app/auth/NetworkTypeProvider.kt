package app.auth

import media.IPlayerNetworkType

/** Gives the network the player streams over at the time of the call. */
typealias NetworkTypeProvider = () -> IPlayerNetworkType
