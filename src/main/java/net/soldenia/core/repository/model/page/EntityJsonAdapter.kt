/*
 * Converts between a JSON object and an Entity with nineteen optional properties, each read and
 * written through a nullable adapter taken from the given Moshi once at construction. fromJson
 * walks the object's members, dispatches on each name's index in options, stores the decoded value
 * and clears that property's bit in a mask, skipping unknown members. When the object ends, a mask
 * with every property bit cleared goes to Entity's ordinary constructor, and any other mask goes
 * to Kotlin's default-argument constructor, which is looked up by reflection on first need and
 * cached in constructorRef. toJson writes the same nineteen names in the same order.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import net.soldenia.core.repository.model.GlobalData
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class EntityJsonAdapter(moshi: Moshi) : JsonAdapter<Entity>() {
    /**
     * A name's position in this list is its case number in fromJson's when, so the two must stay
     * in step; JSON names differ from property names in places, e.g. meta feeds metadataList and
     * entity_dataline_1 feeds entityDataline1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "entity_title", "entity_dataline",
        "entity_corner", "entity_providers", "title", "subtitle", "meta",
        "description", "images", "thumbnail_orientation", "replay", "vod",
        "diffusion", "entity_dataline_1", "entity_dataline_2",
        "entity_detail_dataline_1", "entity_detail_dataline_2", "entity_detail_dataline_3",
    )

    /**
     * One instance serves all five String properties (type, entityTitle, title, subtitle,
     * description), not only type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * Shared by all seven GlobalData properties: entityDataline, entityCorner and the five
     * numbered datalines.
     */
    private val nullableGlobalDataAdapter: JsonAdapter<GlobalData?> = moshi.adapter(
        GlobalData::class.java,
        emptySet(),
        "entityDataline"
    )

    private val nullableMultiPageProvidersAdapter: JsonAdapter<MultiPageProviders?> = moshi.adapter(
        MultiPageProviders::class.java,
        emptySet(),
        "entityProviders"
    )

    /**
     * Built for the parameterized type List<Metadata>, so each list element is decoded by whatever
     * adapter Moshi resolves for Metadata.
     */
    private val nullableListOfMetadataAdapter: JsonAdapter<List<Metadata>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Metadata::class.java
        ),
        emptySet(),
        "metadataList"
    )

    private val nullableImagesAdapter: JsonAdapter<Images?> = moshi.adapter(
        Images::class.java,
        emptySet(),
        "images"
    )

    private val nullableImageOrientationAdapter: JsonAdapter<ImageOrientation?> = moshi.adapter(
        ImageOrientation::class.java,
        emptySet(),
        "thumbnailOrientation"
    )

    private val nullableReplayAdapter: JsonAdapter<Replay?> = moshi.adapter(
        Replay::class.java,
        emptySet(),
        "replay"
    )

    private val nullableVodAdapter: JsonAdapter<Vod?> = moshi.adapter(
        Vod::class.java,
        emptySet(),
        "vod"
    )

    private val nullableDiffusionAdapter: JsonAdapter<Diffusion?> = moshi.adapter(
        Diffusion::class.java,
        emptySet(),
        "diffusion"
    )

    /**
     * Holds no state; it only names the target type.
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter")
            append('(')
            append("Entity")
            append(')')
        }
    }

    @Volatile
    private var constructorRef: Constructor<Entity>? = null

    override fun fromJson(reader: JsonReader): Entity {
        var type: String? = null
        var entityTitle: String? = null
        var entityDataline: GlobalData? = null
        var entityCorner: GlobalData? = null
        var entityProviders: MultiPageProviders? = null
        var title: String? = null
        var subtitle: String? = null
        var metadataList: List<Metadata>? = null
        var description: String? = null
        var images: Images? = null
        var thumbnailOrientation: ImageOrientation? = null
        var replay: Replay? = null
        var vod: Vod? = null
        var diffusion: Diffusion? = null
        var entityDataline1: GlobalData? = null
        var entityDataline2: GlobalData? = null
        var entityDetailDataline1: GlobalData? = null
        var entityDetailDataline2: GlobalData? = null
        var entityDetailDataline3: GlobalData? = null
        // Starts with all 32 bits set; bit n is cleared when the member at options index n is
        // read, even when its value is JSON null, so an explicit null and an absent member stay
        // distinct. Bits 19 to 31 are never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index in options or -1; a name repeated in the body
            // overwrites the earlier value and clears an already cleared bit.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    entityTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    entityDataline = nullableGlobalDataAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    entityCorner = nullableGlobalDataAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    entityProviders = nullableMultiPageProvidersAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    metadataList = nullableListOfMetadataAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    images = nullableImagesAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    thumbnailOrientation = nullableImageOrientationAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    replay = nullableReplayAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    vod = nullableVodAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    diffusion = nullableDiffusionAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    entityDataline1 = nullableGlobalDataAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }

                15 -> {
                    entityDataline2 = nullableGlobalDataAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }

                16 -> {
                    entityDetailDataline1 = nullableGlobalDataAdapter.fromJson(reader)
                    mask = mask and 0x10000.inv()
                }

                17 -> {
                    entityDetailDataline2 = nullableGlobalDataAdapter.fromJson(reader)
                    mask = mask and 0x20000.inv()
                }

                18 -> {
                    entityDetailDataline3 = nullableGlobalDataAdapter.fromJson(reader)
                    mask = mask and 0x40000.inv()
                }
            }
        }
        // Consumes the closing brace so the caller's reader sits just past this object.
        reader.endObject()
        // 0xfff80000 equals the inverse of 0x7ffff, i.e. all nineteen low bits cleared; a
        // twentieth property would need 0xfff00000 here plus a new case and bit. Example: a body
        // holding only type and title clears bits 0 and 5, leaving 0xffffffde, so it falls through
        // to the reflective path.
        if (mask == 0xfff80000.toInt()) {
            // All parameters with defaults were set, invoke the constructor directly.
            return Entity(
                type = type,
                entityTitle = entityTitle,
                entityDataline = entityDataline,
                entityCorner = entityCorner,
                entityProviders = entityProviders,
                title = title,
                subtitle = subtitle,
                metadataList = metadataList,
                description = description,
                images = images,
                thumbnailOrientation = thumbnailOrientation,
                replay = replay,
                vod = vod,
                diffusion = diffusion,
                entityDataline1 = entityDataline1,
                entityDataline2 = entityDataline2,
                entityDetailDataline1 = entityDetailDataline1,
                entityDetailDataline2 = entityDetailDataline2,
                entityDetailDataline3 = entityDetailDataline3,
            )
        }
        // Some fields were absent: use the synthetic constructor that applies defaults by mask.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Argument types must follow Entity's constructor parameters exactly, then
            // Integer.TYPE for the mask and the marker; any mismatch throws NoSuchMethodException
            // on the first object that lacks a member.
            localConstructor = Entity::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, GlobalData::class.java, GlobalData::class.java, MultiPageProviders::class.java,String::class.java,
                String::class.java, List::class.java, String::class.java, Images::class.java, ImageOrientation::class.java, Replay::class.java, Vod::class.java,
                Diffusion::class.java, GlobalData::class.java, GlobalData::class.java,
                GlobalData::class.java, GlobalData::class.java, GlobalData::class.java, Integer.TYPE, DefaultConstructorMarker::class.java,
            ).also {
                constructorRef = it
            }
        }
        // Each bit still set in mask makes the constructor use Entity's declared default for that
        // parameter, so the null held for an absent member is ignored; the marker argument is only
        // a placeholder and is passed as null.
        return localConstructor.newInstance(
            type, entityTitle, entityDataline, entityCorner, entityProviders, title, subtitle, metadataList,
            description, images, thumbnailOrientation, replay, vod, diffusion, entityDataline1,
            entityDataline2, entityDetailDataline1, entityDetailDataline2, entityDetailDataline3,
            mask, /*DefaultConstructorMarker*/null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Entity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written whether its value is null or not; whether null ones reach
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("entity_title")
        nullableStringAdapter.toJson(writer, value_.entityTitle)
        writer.name("entity_dataline")
        nullableGlobalDataAdapter.toJson(writer, value_.entityDataline)
        writer.name("entity_corner")
        nullableGlobalDataAdapter.toJson(writer, value_.entityCorner)
        writer.name("entity_providers")
        nullableMultiPageProvidersAdapter.toJson(writer, value_.entityProviders)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        // Written under meta to mirror the name fromJson reads into metadataList.
        writer.name("meta")
        nullableListOfMetadataAdapter.toJson(writer, value_.metadataList)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("images")
        nullableImagesAdapter.toJson(writer, value_.images)
        writer.name("thumbnail_orientation")
        nullableImageOrientationAdapter.toJson(writer, value_.thumbnailOrientation)
        writer.name("replay")
        nullableReplayAdapter.toJson(writer, value_.replay)
        writer.name("vod")
        nullableVodAdapter.toJson(writer, value_.vod)
        writer.name("diffusion")
        nullableDiffusionAdapter.toJson(writer, value_.diffusion)
        writer.name("entity_dataline_1")
        nullableGlobalDataAdapter.toJson(writer, value_.entityDataline1)
        writer.name("entity_dataline_2")
        nullableGlobalDataAdapter.toJson(writer, value_.entityDataline2)
        writer.name("entity_detail_dataline_1")
        nullableGlobalDataAdapter.toJson(writer, value_.entityDetailDataline1)
        writer.name("entity_detail_dataline_2")
        nullableGlobalDataAdapter.toJson(writer, value_.entityDetailDataline2)
        writer.name("entity_detail_dataline_3")
        nullableGlobalDataAdapter.toJson(writer, value_.entityDetailDataline3)
        writer.endObject()
    }
}
