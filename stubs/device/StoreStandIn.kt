// Stand-in for the box's app store (package com.android.vending): its billing service, for the start command and the
// tests only, never part of the app. The app's BillingService runs over the real billing library, which finds the
// store's service by its action (com.android.vending.billing.InAppBillingService.BIND), binds it and calls it through
// the binder interface com.android.vending.billing.IInAppBillingService. This stand-in answers the transactions that the
// app's calls reach (their codes and arguments as the library's proxy writes them): 1 and 10, whether billing of a
// product type is supported at an API version (yes, at every one); 901, the details of the asked products that the
// store sells (its catalogue below: one subscription with a monthly base plan), as the JSON that the library reads; 8,
// a purchase's buy intent: the store answers unpaid (an error, nothing charged), so nothing is ever bought here.
package device

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

class StoreStandIn : Binder() {
    /** A store product: a subscription with one base plan at a price per period. */
    class Product(val id: String, val title: String, val basePlan: String, val priceMicros: Long, val price: String, val period: String) {
        fun json(type: String): String = JSONObject()
            .put("productId", id).put("type", type).put("title", title).put("name", title).put("description", title)
            .put("subscriptionOfferDetails", JSONArray().put(JSONObject()
                .put("basePlanId", basePlan).put("offerIdToken", "$id:$basePlan").put("offerTags", JSONArray())
                .put("pricingPhases", JSONArray().put(JSONObject()
                    .put("priceAmountMicros", priceMicros).put("priceCurrencyCode", "EUR").put("formattedPrice", price)
                    .put("billingPeriod", period).put("recurrenceMode", 1).put("billingCycleCount", 0)))))
            .toString()
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in listOf(1, 8, 10, 901) || reply == null) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        reply.writeNoException()
        when (code) {
            1, 10 -> reply.writeInt(OK)
            901 -> { // api version, package, product type, the asked ids, extra parameters
                data.readInt()
                data.readString()
                val type = data.readString() ?: ""
                val asked = readBundle(data)?.getStringArrayList("ITEM_ID_LIST").orEmpty()
                val details = CATALOGUE.filter { it.id in asked && type == SUBS }.map { it.json(type) }
                writeBundle(reply, Bundle().apply { putInt(RESPONSE_CODE, OK); putStringArrayList("DETAILS_LIST", ArrayList(details)) })
            }
            else -> writeBundle(reply, Bundle().apply { putInt(RESPONSE_CODE, ERROR); putString(DEBUG_MESSAGE, "Payment declined: unpaid") })
        }
        return true
    }

    private fun readBundle(parcel: Parcel): Bundle? = if (parcel.readInt() != 0) Bundle.CREATOR.createFromParcel(parcel) else null

    private fun writeBundle(parcel: Parcel, bundle: Bundle) {
        parcel.writeInt(1)
        bundle.writeToParcel(parcel, 0)
    }

    companion object {
        const val PACKAGE = "com.android.vending"
        const val SERVICE = "com.android.vending.billing.InAppBillingService"
        const val ACTION = "com.android.vending.billing.InAppBillingService.BIND"
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        const val SUBS = "subs"
        const val OK = 0
        const val ERROR = 6
        const val RESPONSE_CODE = "RESPONSE_CODE"
        const val DEBUG_MESSAGE = "DEBUG_MESSAGE"

        /** What the store sells: the subscription that the API server's in-app channel offer names. */
        val CATALOGUE = listOf(Product("quatre_monthly", "Quatre", "quatre", 4_990_000, "4.99 €", "P1M"))

        /** Installs the store: its billing service, found by its action and bound to this stand-in. */
        fun install(app: Application) {
            val component = ComponentName(PACKAGE, SERVICE)
            shadowOf(app.packageManager).addServiceIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(ACTION))
            // for the intent that the billing library binds: the action, the store's package and the service found for them
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(ACTION).setPackage(PACKAGE).setComponent(component), component, StoreStandIn())
        }
    }
}
