package net.soldenia.player.canal_plus.api

import net.soldenia.player.core.network.DrmLicenseApiException

/** The IFC token response carried an API error; it is mapped like a license API failure. */
class IfcTokenResponseApiError(val apiException: DrmLicenseApiException) : Exception(apiException)
