package net.soldenia.player.scte35.network.api

import L8.C_2
import L8.K_2
import L8.r_2
import L8.u_2
import L8.w_2
import p9.x_2

class Scte35ErrorApiModelJsonAdapter(
    moshi: K_2
) : r_2<Scte35ErrorApiModel>() {
    val options: u_2 = u_2.a("code", "msg", "channel_not_supported")

    val stringAdapter: r_2<String> =
        moshi.b(String::class.java, x_2.a, "code")

    val channelNotSupportedInfoAdapter: r_2<ChannelNotSupportedInfo> =
        moshi.b(ChannelNotSupportedInfo::class.java, x_2.a, "channelNotSupportedInfo")

    override fun toString(): String {
        // Capacity 41 is the exact output length: 21 characters of "GeneratedJsonAdapter(", 19 of
        // the model name and 1 for the closing parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(")
            append("Scte35ErrorApiModel")
            append(')')
        }
    }

    override fun fromJson(reader: w_2): Scte35ErrorApiModel {
        reader.i()
        // A field whose key never appears stays null when the model is built, and a repeated key
        // keeps the last value read.
        var code: String? = null
        var message: String? = null
        var channelNotSupportedInfo: ChannelNotSupportedInfo? = null
        while (reader.s()) {
            when (reader.h0(options)) {
                -1 -> {
                    reader.s0()
                    reader.C0()
                }

                0 -> code = stringAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> channelNotSupportedInfo = channelNotSupportedInfoAdapter.fromJson(reader)
            }
        }
        reader.l()
        return Scte35ErrorApiModel(
            code = code,
            message = message,
            channelNotSupportedInfo = channelNotSupportedInfo,
        )
    }

    override fun toJson(writer: C_2, value: Scte35ErrorApiModel?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.i()
        // JSON keys differ from property names: message is written as "msg" and
        // channelNotSupportedInfo as "channel_not_supported", the same names fromJson reads.
        writer.y("code")
        stringAdapter.toJson(writer, value.code)
        writer.y("msg")
        stringAdapter.toJson(writer, value.message)
        writer.y("channel_not_supported")
        channelNotSupportedInfoAdapter.toJson(writer, value.channelNotSupportedInfo)
        writer.q()
    }
}
