package app.error2

/** The request was refused: a VPN was detected (vpn_blocked) or the server answered 429. */
data object TooManyRequestsError : ErrorMarker
