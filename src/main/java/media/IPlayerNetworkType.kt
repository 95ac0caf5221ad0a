package media

/** The kind of network the player streams over, as the player's quality and parental rules see it. */
sealed interface IPlayerNetworkType

data object EthernetPlayerNetworkType : IPlayerNetworkType

data object WifiPlayerNetworkType : IPlayerNetworkType

data object CellularNetworkType : IPlayerNetworkType

data object UnknownNetworkType : IPlayerNetworkType
