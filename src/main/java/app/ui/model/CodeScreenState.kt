package app.ui.model

import app.content.UiPairingInfo

/**
 * The login code screen's state: Idle until the pairing QR code is ready (Success), or Error.
 */
typealias CodeScreenState = UiResultState<UiPairingInfo>
