/*
 * Reads and writes AppleTvPlusData as a JSON object with the keys title, legal, qr_code and
 * qr_code_infos. The three strings share one nullable String adapter, and qr_code_infos is read
 * through the QrCodeInfos adapter. fromJson clears one mask bit for each key it sees. It then
 * calls the constructor directly when all four keys appeared, and otherwise calls the cached
 * reflective default-argument constructor, so missing keys get the class defaults. toJson writes
 * the four keys in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppleTvPlusDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleTvPlusData>() {
    /**
     * selectName returns the position in this list (0 title, 1 legal, 2 qr_code, 3 qr_code_infos),
     * which must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "legal", "qr_code",
            "qr_code_infos")

    /**
     * Shared by title, legal and qr_code.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val nullableQrCodeInfosAdapter: JsonAdapter<QrCodeInfos?> =
            moshi.adapter(QrCodeInfos::class.java, emptySet(), "qrCodeInfos")

    @Volatile
    private var constructorRef: Constructor<AppleTvPlusData>? = null

    override fun fromJson(reader: JsonReader): AppleTvPlusData {
        var title: String? = null
        var legal: String? = null
        var qrCode: String? = null
        var qrCodeInfos: QrCodeInfos? = null
        // Bits 0 to 3 stand for title, legal, qr_code and qr_code_infos. A bit still set after the
        // loop means that key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    legal = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    qrCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    qrCodeInfos = nullableQrCodeInfosAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has the four low bits cleared. For example, JSON with only title and qr_code
        // gives -1 with bits 0 and 2 cleared, which is 0xfffffffa. That sends legal and
        // qrCodeInfos to their defaults through the reflective path.
        if (mask0 == 0xfffffff0.toInt()) {
            return AppleTvPlusData(
                    title = title,
                    legal = legal,
                    qrCode = qrCode,
                    qrCodeInfos = qrCodeInfos
            )
        } else {
            // Looks up, only the first time, the constructor that takes the four fields, the Int
            // mask and the marker, then reuses it from constructorRef.
            val localConstructor: Constructor<AppleTvPlusData> = this.constructorRef ?: AppleTvPlusData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, QrCodeInfos::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    title,
                    legal,
                    qrCode,
                    qrCodeInfos,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AppleTvPlusData?) {
        // A null value is rejected here, so callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("legal")
        nullableStringAdapter.toJson(writer, value.legal)
        writer.name("qr_code")
        nullableStringAdapter.toJson(writer, value.qrCode)
        writer.name("qr_code_infos")
        nullableQrCodeInfosAdapter.toJson(writer, value.qrCodeInfos)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AppleTvPlusData").append(')')
    }
}
