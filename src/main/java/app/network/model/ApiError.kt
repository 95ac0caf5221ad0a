/*
 * Holds one error payload: a required code and message plus optional detail objects, each null
 * unless its key was present. ApiErrorSerializer matches these properties to input keys by
 * position.
 */
package app.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(
    val code: String,
    val message: String,

    val overQuota: OverQuotaError2? = null,
    val badPurchaseCode: BadCodeError2? = null,
    val badCydaZa: BadCodeError2? = null,
    val codeRateLimit: CodeRateLimit2? = null,
    val duplicateRecordError: DuplicateRecordError2? = null,
    val tooManyDevices: TooManyDevicesError2? = null,
    val tooManyStreams: TooManyStreamsError2? = null,
    val badOriginNetwork: BadOriginNetwork2? = null
) {
    /**
     * Prints under the name Error and lists all ten properties in declaration order, nulls
     * included.
     */
    override fun toString(): String =
        "Error(code=$code, message=$message, overQuota=$overQuota, badPurchaseCode=$badPurchaseCode" +
            ", badCydaZa=$badCydaZa, codeRateLimit=$codeRateLimit, duplicateRecordError=$duplicateRecordError" +
            ", tooManyDevices=$tooManyDevices, tooManyStreams=$tooManyStreams, badOriginNetwork=$badOriginNetwork)"

    companion object
}
