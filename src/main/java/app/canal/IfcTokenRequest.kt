package app.canal

import kotlinx.serialization.Serializable

/** Body of the Canal+ IFC token request: the nonce that the partner's player page gives. */
@Serializable
data class IfcTokenRequest(val nonce: String)
