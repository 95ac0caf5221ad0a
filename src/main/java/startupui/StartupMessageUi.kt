package startupui

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.AnnotatedString
import app.ui.model.StrResource
import net.soldenia.core.repository.model.StartupTracking

/** What the startup message screen shows for one startup message. */
sealed interface StartupMessageUi {
    val events: StartupTracking?
}

/** A Canal+ activation message; deeplink is null for the QR code variant. */
data class CanalPlusUi(
    val channelName: StrResource,
    val deeplink: String?,
    val title: String?,
    val text: String?,
    val offerTitle: String?,
    val legalMsg: AnnotatedString?,
    override val events: StartupTracking?,
) : StartupMessageUi

/** The DSL shutdown notice, with its QR code. */
data class DslShutdownUi(
    val title: String?,
    val subtitle: String?,
    val buttonTitle: String?,
    val msg: AnnotatedString?,
    val qrCodeImage: ImageBitmap?,
    override val events: StartupTracking?,
) : StartupMessageUi

/** A generic message with an image and a button. */
data class GenericUi(
    val header: String?,
    val title: String?,
    val imageUrl: String?,
    val msg: String?,
    override val events: StartupTracking?,
    val buttonTitle: String?,
) : StartupMessageUi
