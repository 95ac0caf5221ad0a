package net.soldenia.player.scte35.network.api

import L8.C_2
import L8.K_2
import L8.P_2
import L8.r_2
import L8.u_2
import L8.w_2
import p9.x_2

class Scte35ResultApiModelJsonAdapter(
    moshi: K_2
) : r_2<Scte35ResultApiModel>() {
    val options: u_2 = u_2.a("ads")

    val adsAdapter: r_2<Map<String, Scte35AdApiModel>> = moshi.b(
        P_2.g(
            Map::class.java,
            String::class.java,
            Scte35AdApiModel::class.java
        ), x_2.a, "ads")

    override fun toString(): String {
        // Capacity 42 is the exact output length: 21 characters of "GeneratedJsonAdapter(", 20 of
        // the model name and the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(")
            append("Scte35ResultApiModel")
            append(')')
        }
    }

    override fun fromJson(reader: w_2): Scte35ResultApiModel {
        reader.i()
        // Stays null when the body has no "ads" key; a repeated key keeps the last map read.
        var ads: Map<String, Scte35AdApiModel>? = null
        while (reader.s()) {
            when (reader.h0(options)) {
                -1 -> {
                    reader.s0()
                    reader.C0()
                }

                0 -> ads = adsAdapter.fromJson(reader)
            }
        }
        reader.l()
        return Scte35ResultApiModel(ads = ads)
    }

    override fun toJson(writer: C_2, value: Scte35ResultApiModel?) {
        // A null model throws here instead of being written.
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.i()
        writer.y("ads")
        adsAdapter.toJson(writer, value.ads)
        writer.q()
    }
}
