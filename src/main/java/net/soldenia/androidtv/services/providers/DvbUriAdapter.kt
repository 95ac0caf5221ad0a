package net.soldenia.androidtv.services.providers

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DvbUriAdapter {


    @FromJson
    fun fromJson(dvbUri: String?): List<String> {
        if (dvbUri != null && dvbUri.isNotEmpty()) {
            if (dvbUri.startsWith("dvb://", true)) {
                val parts = dvbUri.substring("dvb://".length).split(".")
                if (parts.size >= 3) {
                    try {
                        return parts.take(3).map { part -> part.toInt(16).toString() }
                    } catch (e: NumberFormatException) {
                        // not hexadecimal: falls through to the empty result
                    }
                }
            }
        }
        return emptyList()
    }

    @ToJson
    fun toJson(values: List<String>): String {
        // This reverses fromJson, turning decimal strings back into lowercase hex, so "1000"
        // becomes "3e8". A non-numeric entry throws NumberFormatException.
        return "dvb://" + values.joinToString(".") { Integer.toHexString(it.toInt()) }
    }
}
