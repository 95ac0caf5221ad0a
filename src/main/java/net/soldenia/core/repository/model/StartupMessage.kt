package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * The startup message.
 *
 * @property id Message ID.
 * @property type Message type.
 * @property events Tracking events.
 * @property dslShutdown Information about a DSL shutdown.
 * @property canalPlusActivation Information about the Canal+ activation.
 * @property canalPlusActivationNewUser Information about the Canal+ activation for a new user.
 * @property canalPlusActivationQrCode Information about the Canal+ activation with a QR code.
 * @property genericMessage A generic message.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class StartupMessage(
    @field:Json(name = "msg_id") val id: Int? = null,
    val type: StartupMsgType? = null,
    @field:Json(name = "tracking_events") val events: StartupTracking? = null,
    @field:Json(name = "dsl_shutdown") val dslShutdown: DslShutdown? = null,
    @field:Json(name = "canal_plus_activation") val canalPlusActivation: CanalPlusActivation? = null,
    @field:Json(name = "canal_plus_activation_new_user") val canalPlusActivationNewUser: CanalPlusActivationNewUser? = null,
    @field:Json(name = "canal_plus_activation_qr_code") val canalPlusActivationQrCode: CanalPlusActivationQrCode? = null,
    @field:Json(name = "generic") val genericMessage: GenericMessage? = null,
) : Parcelable
