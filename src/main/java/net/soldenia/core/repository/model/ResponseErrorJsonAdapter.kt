/*
 * Converts the error object of an API response between JSON and ResponseError, reading and writing
 * ten snake_case keys. fromJson matches each key against options by position and hands its value
 * to the adapter for that field's type. It also clears one bit of mask0 for each key it sees.
 * After the object closes, the mask decides between the plain constructor and the reflective
 * defaults constructor, which is looked up once and kept in constructorRef. toJson writes the same
 * ten keys in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import util.StringUtils
import java.lang.reflect.Constructor

class ResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseError>() {
    /**
     * A key's position in this list is the index selectName returns, so it must match the when
     * branches in fromJson and the bit each branch clears: index n clears bit 2^n, e.g.
     * "too_many_devices" is index 7 and clears 128.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
            "msg",
            "over_quota",
            "bad_purchase_code",
            "bad_parental_code",
            "code_rate_limit",
            "duplicate_record",
            "too_many_devices",
            "too_many_streams",
            "bad_origin_network",
        )

    /**
     * One String adapter serves both code and msg; the last argument only names the field in
     * Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "code",
        )

    private val nullableOverQuotaErrorAdapter: JsonAdapter<OverQuotaError?> =
        moshi.adapter(
            OverQuotaError::class.java,
            emptySet(),
            "overQuota",
        )

    /**
     * Shared by bad_purchase_code and bad_parental_code, since both keys hold a BadCodeError.
     */
    private val nullableBadCodeErrorAdapter: JsonAdapter<BadCodeError?> =
        moshi.adapter(
            BadCodeError::class.java,
            emptySet(),
            "badPurchaseCode",
        )

    private val nullableCodeRateLimitAdapter: JsonAdapter<CodeRateLimit?> =
        moshi.adapter(
            CodeRateLimit::class.java,
            emptySet(),
            "codeRateLimit",
        )

    private val nullableDuplicateRecordErrorAdapter: JsonAdapter<DuplicateRecordError?> =
        moshi.adapter(
            DuplicateRecordError::class.java,
            emptySet(),
            "duplicateRecordError",
        )

    private val nullableTooManyDevicesErrorAdapter: JsonAdapter<TooManyDevicesError?> =
        moshi.adapter(
            TooManyDevicesError::class.java,
            emptySet(),
            "tooManyDevices",
        )

    private val nullableTooManyStreamsErrorAdapter: JsonAdapter<TooManyStreamsError?> =
        moshi.adapter(
            TooManyStreamsError::class.java,
            emptySet(),
            "tooManyStreams",
        )

    private val nullableBadOriginNetworkAdapter: JsonAdapter<BadOriginNetwork?> =
        moshi.adapter(
            BadOriginNetwork::class.java,
            emptySet(),
            "badOriginNetwork",
        )

    /**
     * Filled on the first parse that lacks some key and reused afterwards; volatile so other
     * threads see the stored value, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseError>? = null

    override fun toString(): String = StringUtils.build(35, "GeneratedJsonAdapter(ResponseError)")

    /**
     * mask0 starts at -1 (all bits set), and each key found clears its own bit even when its value
     * is JSON null, so an explicit null replaces the default while an absent key keeps it. A
     * repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ResponseError? {
        var code: String? = null
        var msg: String? = null
        var overQuota: OverQuotaError? = null
        var badPurchaseCode: BadCodeError? = null
        var badCydaZa: BadCodeError? = null
        var codeRateLimit: CodeRateLimit? = null
        var duplicateRecordError: DuplicateRecordError? = null
        var tooManyDevices: TooManyDevicesError? = null
        var tooManyStreams: TooManyStreamsError? = null
        var badOriginNetwork: BadOriginNetwork? = null
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options have both name and value consumed so the reader moves on
                    // to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    overQuota = nullableOverQuotaErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    badPurchaseCode = nullableBadCodeErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    // The bad_parental_code value lands in badCydaZa, the name the constructor and
                    // toJson use for it.
                    badCydaZa = nullableBadCodeErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    codeRateLimit = nullableCodeRateLimitAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    duplicateRecordError = nullableDuplicateRecordErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    tooManyDevices = nullableTooManyDevicesErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    tooManyStreams = nullableTooManyStreamsErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    badOriginNetwork = nullableBadOriginNetworkAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
            }
        }
        reader.endObject()
        // All ten keys clear bits 0 through 9, leaving -1 with its low ten bits off, which is
        // -1024. If only code and msg arrive, mask0 is -1 & ~1 & ~2 = -4, so the else branch runs.
        if (mask0 == -1024) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResponseError(code, msg, overQuota, badPurchaseCode, badCydaZa, codeRateLimit, duplicateRecordError, tooManyDevices, tooManyStreams, badOriginNetwork)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResponseError> =
                this.constructorRef ?:
                ResponseError::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    OverQuotaError::class.java,
                    BadCodeError::class.java,
                    BadCodeError::class.java,
                    CodeRateLimit::class.java,
                    DuplicateRecordError::class.java,
                    TooManyDevicesError::class.java,
                    TooManyStreamsError::class.java,
                    BadOriginNetwork::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask goes in as the Int argument, so every set bit makes the constructor use
            // that parameter's declared default instead of the null passed for it; the trailing
            // null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            return localConstructor.newInstance(
                code,
                msg,
                overQuota,
                badPurchaseCode,
                badCydaZa,
                codeRateLimit,
                duplicateRecordError,
                tooManyDevices,
                tooManyStreams,
                badOriginNetwork,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all ten names every time, in options order; whether null fields appear as null or are
     * dropped depends on the writer's serializeNulls setting. A null ResponseError throws rather
     * than being written as null.
     */
    override fun toJson(writer: JsonWriter, value_: ResponseError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("over_quota")
        nullableOverQuotaErrorAdapter.toJson(writer, value_.overQuota)
        writer.name("bad_purchase_code")
        nullableBadCodeErrorAdapter.toJson(writer, value_.badPurchaseCode)
        writer.name("bad_parental_code")
        nullableBadCodeErrorAdapter.toJson(writer, value_.badCydaZa)
        writer.name("code_rate_limit")
        nullableCodeRateLimitAdapter.toJson(writer, value_.codeRateLimit)
        writer.name("duplicate_record")
        nullableDuplicateRecordErrorAdapter.toJson(writer, value_.duplicateRecordError)
        writer.name("too_many_devices")
        nullableTooManyDevicesErrorAdapter.toJson(writer, value_.tooManyDevices)
        writer.name("too_many_streams")
        nullableTooManyStreamsErrorAdapter.toJson(writer, value_.tooManyStreams)
        writer.name("bad_origin_network")
        nullableBadOriginNetworkAdapter.toJson(writer, value_.badOriginNetwork)
        writer.endObject()
    }
}
