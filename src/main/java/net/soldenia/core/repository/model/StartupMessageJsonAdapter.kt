/*
 * Converts StartupMessage to and from a JSON object with eight snake_case keys, passing each value
 * to a nullable Moshi adapter created once in the constructor. fromJson reads the keys in any
 * order, stores each value in a local variable and clears one bit per key in a mask. At the end of
 * the object it either calls the primary constructor, when every key appeared, or calls the
 * reflected Kotlin default-arguments constructor with the mask so that missing properties fall
 * back to their defaults. toJson writes all eight keys in declaration order, and a null message is
 * refused.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import util.StringUtils

class StartupMessageJsonAdapter(moshi: Moshi) : JsonAdapter<StartupMessage>() {
    /**
     * Each key's index from selectName picks its branch in fromJson and the mask bit 1 shl index
     * that the branch clears, for example index 4 clears 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msg_id", "type", "tracking_events", "dsl_shutdown", "canal_plus_activation", "canal_plus_activation_new_user", "canal_plus_activation_qr_code", "generic")

    /**
     * The boxed Integer class keeps a JSON null for msg_id readable as a null id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStartupMsgTypeAdapter: JsonAdapter<StartupMsgType?> = moshi.adapter(StartupMsgType::class.java, emptySet(), "type")

    private val nullableStartupTrackingAdapter: JsonAdapter<StartupTracking?> = moshi.adapter(StartupTracking::class.java, emptySet(), "events")

    private val nullableDslShutdownAdapter: JsonAdapter<DslShutdown?> = moshi.adapter(DslShutdown::class.java, emptySet(), "dslShutdown")

    private val nullableCanalPlusActivationAdapter: JsonAdapter<CanalPlusActivation?> = moshi.adapter(CanalPlusActivation::class.java, emptySet(), "canalPlusActivation")

    private val nullableCanalPlusActivationNewUserAdapter: JsonAdapter<CanalPlusActivationNewUser?> = moshi.adapter(CanalPlusActivationNewUser::class.java, emptySet(), "canalPlusActivationNewUser")

    private val nullableCanalPlusActivationQrCodeAdapter: JsonAdapter<CanalPlusActivationQrCode?> = moshi.adapter(CanalPlusActivationQrCode::class.java, emptySet(), "canalPlusActivationQrCode")

    private val nullableGenericMessageAdapter: JsonAdapter<GenericMessage?> = moshi.adapter(GenericMessage::class.java, emptySet(), "genericMessage")

    /**
     * Filled on the first fromJson call that finds a key missing, then reused by later calls on
     * this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<StartupMessage>? = null

    override fun fromJson(reader: JsonReader): StartupMessage? {
        reader.beginObject()
        // Every bit set means every property is treated as absent until its key is read.
        var i = -1
        var nullableIntValue: Int? = null
        var nullableStartupMsgTypeValue: StartupMsgType? = null
        var nullableStartupTrackingValue: StartupTracking? = null
        var nullableDslShutdownValue: DslShutdown? = null
        var nullableCanalPlusActivationValue: CanalPlusActivation? = null
        var nullableCanalPlusActivationNewUserValue: CanalPlusActivationNewUser? = null
        var nullableCanalPlusActivationQrCodeValue: CanalPlusActivationQrCode? = null
        var nullableGenericMessageValue: GenericMessage? = null
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // -256 is -1 with its low eight bits cleared, so all eight keys were present, and
                // an explicit JSON null counts as present.
                if (i == -256) {
                    return StartupMessage(nullableIntValue, nullableStartupMsgTypeValue, nullableStartupTrackingValue, nullableDslShutdownValue, nullableCanalPlusActivationValue, nullableCanalPlusActivationNewUserValue, nullableCanalPlusActivationQrCodeValue, nullableGenericMessageValue)
                }
                // Some fields were missing: go through the synthetic constructor that applies the defaults
                var constructorRef = this.constructorRef
                // Two threads can both find the cache empty here; each looks up the same
                // constructor and stores it.
                if (constructorRef == null) {
                    // Eight property types, then the Int mask and Kotlin's
                    // DefaultConstructorMarker, which together form the signature Kotlin generates
                    // for a constructor with default arguments.
                    val cs = arrayOf(Int::class.javaObjectType, StartupMsgType::class.java, StartupTracking::class.java, DslShutdown::class.java, CanalPlusActivation::class.java, CanalPlusActivationNewUser::class.java, CanalPlusActivationQrCode::class.java, GenericMessage::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    constructorRef = StartupMessage::class.java.getDeclaredConstructor(*cs)
                    this.constructorRef = constructorRef
                }
                val args = arrayOfNulls<Any?>(10)
                args[0] = nullableIntValue
                args[1] = nullableStartupMsgTypeValue
                args[2] = nullableStartupTrackingValue
                args[3] = nullableDslShutdownValue
                args[4] = nullableCanalPlusActivationValue
                args[5] = nullableCanalPlusActivationNewUserValue
                args[6] = nullableCanalPlusActivationQrCodeValue
                args[7] = nullableGenericMessageValue
                // Example: JSON holding only msg_id and type leaves i = -1 & ~1 & ~2 = -4, so the
                // six properties from bits 0x4 to 0x80 take their defaults, which are null here.
                args[8] = i
                // The marker parameter only tells the signatures apart, and null is passed for it.
                args[9] = null
                val instance = constructorRef.newInstance(*args)
                return (instance as StartupMessage)
            } else {
                when (reader.selectName(options)) {
                    -1 -> {
                        // An unrecognised key is passed over with its whole value, nested objects
                        // included.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // If a key is repeated, the last value wins; its bit is already clear.
                        nullableIntValue = nullableIntAdapter.fromJson(reader)
                        i = i and 1.inv()
                    }
                    1 -> {
                        nullableStartupMsgTypeValue = nullableStartupMsgTypeAdapter.fromJson(reader)
                        i = i and 2.inv()
                    }
                    2 -> {
                        nullableStartupTrackingValue = nullableStartupTrackingAdapter.fromJson(reader)
                        i = i and 4.inv()
                    }
                    3 -> {
                        nullableDslShutdownValue = nullableDslShutdownAdapter.fromJson(reader)
                        i = i and 8.inv()
                    }
                    4 -> {
                        nullableCanalPlusActivationValue = nullableCanalPlusActivationAdapter.fromJson(reader)
                        i = i and 0x10.inv()
                    }
                    5 -> {
                        nullableCanalPlusActivationNewUserValue = nullableCanalPlusActivationNewUserAdapter.fromJson(reader)
                        i = i and 0x20.inv()
                    }
                    6 -> {
                        nullableCanalPlusActivationQrCodeValue = nullableCanalPlusActivationQrCodeAdapter.fromJson(reader)
                        i = i and 0x40.inv()
                    }
                    7 -> {
                        nullableGenericMessageValue = nullableGenericMessageAdapter.fromJson(reader)
                        i = i and 0x80.inv()
                    }
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: StartupMessage?) {
        // A null message throws here instead of being written as JSON null; the nullSafe wrapper
        // is needed for that.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written even when its value is null; whether the null pairs reach the
        // output depends on the writer's serializeNulls setting.
        writer.name("msg_id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStartupMsgTypeAdapter.toJson(writer, value_.type)
        writer.name("tracking_events")
        nullableStartupTrackingAdapter.toJson(writer, value_.events)
        writer.name("dsl_shutdown")
        nullableDslShutdownAdapter.toJson(writer, value_.dslShutdown)
        writer.name("canal_plus_activation")
        nullableCanalPlusActivationAdapter.toJson(writer, value_.canalPlusActivation)
        writer.name("canal_plus_activation_new_user")
        nullableCanalPlusActivationNewUserAdapter.toJson(writer, value_.canalPlusActivationNewUser)
        writer.name("canal_plus_activation_qr_code")
        nullableCanalPlusActivationQrCodeAdapter.toJson(writer, value_.canalPlusActivationQrCode)
        writer.name("generic")
        nullableGenericMessageAdapter.toJson(writer, value_.genericMessage)
        writer.endObject()
    }

    override fun toString(): String {
        return StringUtils.build(36, "GeneratedJsonAdapter(StartupMessage)")
    }
}
