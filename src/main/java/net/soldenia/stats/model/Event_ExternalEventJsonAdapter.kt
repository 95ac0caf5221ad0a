/*
 * Converts Event.ExternalEvent objects to and from JSON with Moshi, passing each field to a
 * per-type adapter built once in the constructor. fromJson matches each key by its index in
 * options and keeps the value in a local variable. It also clears a mask bit for every parameter
 * that has a Kotlin default. After the object ends, a fully cleared mask calls the normal
 * constructor. Otherwise the synthetic defaults constructor is found by reflection, cached in
 * constructorRef and given the mask, so missing values take their defaults. toJson writes all
 * fourteen names in a fixed order.
 */
package net.soldenia.stats.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.soldenia.stats.EventType
import net.soldenia.stats.enums.Source

public class Event_ExternalEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Event.ExternalEvent>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order. Here the index also equals the constructor parameter position used for
     * mask bits, so inserting or reordering a name means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "packageName",
        "activityName",
        "startSecs",
        "stopSecs",
        "type",
        "profileId",
        "programId",
        "variantId",
        "source",
        "column",
        "rank",
        "line",
        "createTimestampMs",
        "appVersion"
    )

    /**
     * Shared by every non-null String field: packageName, activityName, profileId and appVersion.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "packageName")

    /**
     * Shared by startSecs and createTimestampMs.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "startSecs")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "stopSecs")

    private val eventTypeAdapter: JsonAdapter<EventType> =
        moshi.adapter(EventType::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "programId")

    private val nullableSourceAdapter: JsonAdapter<Source?> =
        moshi.adapter(Source::class.java, emptySet(), "source")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "column")

    public override fun toString(): String =
        "GeneratedJsonAdapter(" + "Event.ExternalEvent" + ")"

    @Volatile
    private var constructorRef: Constructor<Event.ExternalEvent>? = null

    public override fun fromJson(reader: JsonReader): Event.ExternalEvent {
        reader.beginObject()
        var packageName_: String? = null
        var activityName_: String? = null
        var startSecs_: Long? = null
        var stopSecs_: Long? = null
        var type_: EventType? = null
        var profileId_: String? = null
        var programId_: String? = null
        var variantId_: String? = null
        var source_: Source? = null
        var column_: Int? = null
        var rank_: Int? = null
        var line_: Int? = null
        // Primitive placeholder: when the key is absent, bit 12 stays set and the defaults
        // constructor uses the declared default instead of this zero.
        var createTimestampMs_: Long = 0L
        var appVersion_: String? = null
        // Each bit still set marks a parameter with a default that was not read.
        var `mask0`: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key holding JSON null on a non-null field fails here with
                // unexpectedNull, while an absent key is only caught after the loop by
                // missingProperty.
                0 -> packageName_ = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("packageName", "packageName", reader)
                1 -> activityName_ = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("activityName", "activityName", reader)
                2 -> startSecs_ = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("startSecs", "startSecs", reader)
                // stopSecs clears no bit because it has no default: an absent key leaves it null
                // and null is passed straight to the constructor.
                3 -> stopSecs_ = nullableLongAdapter.fromJson(reader)
                4 -> {
                    type_ = eventTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)

                    // Bit 4 is type's parameter position and is cleared only after a non-null
                    // value was read, so a cleared bit also means type_ holds a value.
                    `mask0` = `mask0` and (1 shl 4).inv()
                }
                5 -> profileId_ = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("profileId", "profileId", reader)
                6 -> {
                    programId_ = nullableStringAdapter.fromJson(reader)

                    `mask0` = `mask0` and (1 shl 6).inv()
                }
                7 -> {
                    variantId_ = nullableStringAdapter.fromJson(reader)

                    `mask0` = `mask0` and (1 shl 7).inv()
                }
                8 -> {
                    source_ = nullableSourceAdapter.fromJson(reader)

                    `mask0` = `mask0` and (1 shl 8).inv()
                }
                9 -> {
                    column_ = nullableIntAdapter.fromJson(reader)

                    `mask0` = `mask0` and (1 shl 9).inv()
                }
                10 -> {
                    rank_ = nullableIntAdapter.fromJson(reader)

                    `mask0` = `mask0` and (1 shl 10).inv()
                }
                11 -> {
                    line_ = nullableIntAdapter.fromJson(reader)

                    `mask0` = `mask0` and (1 shl 11).inv()
                }
                12 -> {
                    createTimestampMs_ = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("createTimestampMs", "createTimestampMs", reader)

                    `mask0` = `mask0` and (1 shl 12).inv()
                }
                13 -> {
                    appVersion_ = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("appVersion", "appVersion", reader)

                    `mask0` = `mask0` and (1 shl 13).inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFC02F is -1 with bits 4 and 6 through 13 cleared, exactly the nine defaulted
        // parameters, and the casts below hold because each of those bits is cleared only after a
        // non-null read. If the JSON omits only type, bit 4 stays set, the mask is 0xFFFFC03F and
        // the else branch lets the constructor supply type's default.
        if (`mask0` == 0xFFFFC02F.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Event.ExternalEvent(
                packageName = packageName_ ?: throw Util.missingProperty(
                    "packageName", "packageName", reader),
                activityName = activityName_ ?: throw Util.missingProperty(
                    "activityName", "activityName", reader),
                startSecs = startSecs_ ?: throw Util.missingProperty("startSecs", "startSecs", reader),
                stopSecs = stopSecs_,
                type = type_ as EventType,
                profileId = profileId_ ?: throw Util.missingProperty(
                    "profileId", "profileId", reader),
                programId = programId_,
                variantId = variantId_,
                source = source_,
                column = column_,
                rank = rank_,
                line = line_,
                createTimestampMs = createTimestampMs_,
                appVersion = appVersion_ as String,
            )
        } else {
            // The types must list the declared parameters in order, with primitive Long where the
            // property is non-null, then the Int mask and the marker type that the compiler
            // appends to the defaults constructor; any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Event.ExternalEvent> =
                this.constructorRef ?: Event.ExternalEvent::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaObjectType,
                    EventType::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Source::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
            // Required fields still throw before the call. The trailing mask tells the constructor
            // which arguments to replace with defaults and null fills the marker slot, so
            // placeholders such as a null type_ or appVersion_ are replaced rather than stored.
            return localConstructor.newInstance(
                packageName_ ?: throw Util.missingProperty("packageName", "packageName", reader),
                activityName_ ?: throw Util.missingProperty(
                    "activityName", "activityName", reader),
                startSecs_ ?: throw Util.missingProperty("startSecs", "startSecs", reader),
                stopSecs_,
                type_,
                profileId_ ?: throw Util.missingProperty("profileId", "profileId", reader),
                programId_,
                variantId_,
                source_,
                column_,
                rank_,
                line_,
                createTimestampMs_,
                appVersion_,
                `mask0`,
                null
            )
        }
    }

    /**
     * Uses the same adapters as fromJson, so nullable properties are written through adapters that
     * accept null; only the whole value being null is rejected, which callers avoid by wrapping
     * this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: Event.ExternalEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packageName")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("activityName")
        stringAdapter.toJson(writer, value_.activityName)
        writer.name("startSecs")
        longAdapter.toJson(writer, value_.startSecs)
        writer.name("stopSecs")
        nullableLongAdapter.toJson(writer, value_.stopSecs)
        writer.name("type")
        eventTypeAdapter.toJson(writer, value_.type)
        writer.name("profileId")
        stringAdapter.toJson(writer, value_.profileId)
        writer.name("programId")
        nullableStringAdapter.toJson(writer, value_.programId)
        writer.name("variantId")
        nullableStringAdapter.toJson(writer, value_.variantId)
        writer.name("source")
        nullableSourceAdapter.toJson(writer, value_.source)
        writer.name("column")
        nullableIntAdapter.toJson(writer, value_.column)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("line")
        nullableIntAdapter.toJson(writer, value_.line)
        writer.name("createTimestampMs")
        longAdapter.toJson(writer, value_.createTimestampMs)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.endObject()
    }
}
