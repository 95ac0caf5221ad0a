/*
 * Holds the rights token, stored under the key "FREE_RIGHTS_TOKEN" with the refresh and change
 * callbacks handed to ApiToken, and exposes its fields with defaults for when no token is loaded.
 * The subscription checks match the given names against the token's services list.
 * toSensitiveSafeString turns every property of the rights token into JSON by reflection and
 * replaces ifc, iff and sid with a placeholder.
 */
package net.soldenia.core.repository

import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import net.soldenia.core.model.Token

class RightsToken(
    refreshFn: suspend (Boolean) -> String,
    onChangeFn: () -> Unit
) : ApiToken<Token.ApiRightsToken>("FREE_RIGHTS_TOKEN", refreshFn, onChangeFn, Token.ApiRightsToken::class.java) {
    /**
     * This is false when no token is loaded or the flag is not true.
     */
    val hasCydaZa get() = token?.hasCydaZa == true
    val hasPurchaseCode get() = token?.hasPurchaseCode == true
    /**
     * These return an empty string when no token is loaded.
     */
    val iff get() = token?.iff ?: ""
    val ifc get() = token?.ifc ?: ""
    val rights get() = token?.rights
    val userId get() = token?.userId
    val canalPlusRights get() = token?.canalPlusRights
    /**
     * This is true when there is no token, no canalPlusRights, or a null or empty channels list.
     */
    val canActivateCanalPlus get() = token?.canalPlusRights?.channels.isNullOrEmpty()

    fun getSubscribedServiceNames(serviceNames: List<String>?): List<String> {
        // The result keeps the token's own order; for example, services [a, b, c] and names [c, a]
        // give [a, c]. Either list being null gives an empty list.
        return serviceNames?.let {
            token?.services?.filter {
                serviceNames.contains(it)
            }
        } ?: emptyList()
    }

    fun isSubscribedToAnyService(serviceNames: List<String>?): Boolean {
        return serviceNames?.let {
            token?.services?.any {
                serviceNames.contains(it)
            }
        } ?: false
    }

    /**
     * This is false for a null name, no token or no services.
     */
    fun isSubscribedToService(serviceName: String?): Boolean {
        return serviceName?.let {
            token?.services?.contains(serviceName)
        } ?: false
    }

    fun toSensitiveSafeString(): String {
        token?.let { token ->
            try {
                return JsonObject().apply {
                    Token.ApiRightsToken::class.memberProperties.forEach { property ->
                        maybeAnonymizeSensitiveProperty(token, this, property)
                    }
                }.toString()
            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }

    private fun maybeAnonymizeSensitiveProperty(
        token: Token.ApiRightsToken,
        jsonObject: JsonObject,
        property: KProperty1<Token.ApiRightsToken, *>
    ) {
        // Names are matched exactly. Masked fields are always written, even when null, while other
        // null properties are left out of the JSON.
        when (property.name) {
            IFC, IFF, SID -> jsonObject.add(property.name, JsonPrimitive(ANONYMIZED_VALUE))
            else -> property.get(token)?.let { jsonObject.add(property.name, Gson().toJsonTree(it)) }
        }
    }

    companion object {
        const val ANONYMIZED_VALUE = "<anonymized>"

        const val IFC = "ifc"
        const val IFF = "iff"
        const val SID = "sid"
    }
}
