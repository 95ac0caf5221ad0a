// Stand-in for the consent SDK's (io.didomi.sdk) user status: vendors and purposes by id, each enabled or not.
package io.didomi.sdk.models

class CurrentUserStatus(
    val vendors: Map<String, VendorStatus>,
    val purposes: Map<String, PurposeStatus>,
    val consentString: String,
) {
    class VendorStatus(val id: String, val enabled: Boolean)
    class PurposeStatus(val id: String, val enabled: Boolean)
}
