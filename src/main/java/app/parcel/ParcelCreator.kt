/*
 * Rebuilds app model objects from Android Parcels by reading each field by hand in a fixed order.
 * A ParcelCreator instance is bound to one integer type code. createFromParcel passes the parcel
 * to create, whose branch for that code calls the target constructor with the reads. newArray
 * passes the size to allocate, which makes an array of the same class. Nested lists are rebuilt by
 * count-driven loops that hand each element to a helper, nested objects come through
 * readParcelable with a class loader or through a CREATOR read inline, and the top-level
 * ParcelCreator function instead builds a creator from a lambda run with the parcel as receiver.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.auth.login.PictureOrientation
import app.content.MoreInformationType
import app.content.MoreInformation
import app.content.TntStreamPlayerSourceUrl as TntStreamSourceUrl
import app.content.UICollectionItem
import app.content.UiCallToAction
import app.live.LiveItem2
import app.playback.PlaybackPlayerData
import app.playback.RecordPlaybackPlayerData
import app.playback.ReplayPlaybackPlayerData
import app.playback.SvodPlaybackPlayerData
import app.playback.TrailerPlaybackPlayerData
import app.playback.VodPlaybackPlayerData
import app.portal.PortalItemAvailability
import app.portal.ReplayCollectionItem
import app.portal.ReplayHomeTile
import app.portal.ReplayItem
import app.portal.ReplayTile
import app.portal.UIGroupItem
import app.recording.model.RecordItem
import app.replay.HomeRoute
import app.replay.MyListRoute
import app.replay.ReplayCollection
import app.replay.ReplayDetails
import app.replay.VodGrid
import common.ParcelListUtils
import helpers.HashUtils
import app.lock.LockCornerState
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source
import player.source.TvPlayerSourceUrl
import app.progress.ProgressRingData
import app.ui.model.StrResource
import app.ui.model.UiText
import net.soldenia.core.repository.model.Casting
import search.SearchResultItem
import search.ItemOrientation
import stream.StreamQualityLevel
import ui.adult.UiAdultSectionItem
import kotlinx.parcelize.parcelableCreator

/**
 * Creator shared by several parcelable types; [type] selects which one is read or allocated.
 */
class ParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {

    /**
     * Reads a SearchResultItem field by field for the type 28 branch of create, using the same
     * presence-flag layout as the other branches. Nested objects read with readParcelable are
     * resolved through SearchResultItem's class loader, so their classes must be loadable from it.
     * The Source field is a flag followed by an enum name: [1, "X"] calls Source.valueOf("X"),
     * which throws IllegalArgumentException if no constant has that name, and a null name throws
     * at the !!.
     */
    private fun readSearchResult(parcel: Parcel) = SearchResultItem(
        parcel.readString(),
        parcel.readParcelable(SearchResultItem::class.java.classLoader),
        parcel.readParcelable(SearchResultItem::class.java.classLoader),
        parcel.readParcelable(SearchResultItem::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Casting>().apply {
            // The loop index is not incremented here. It is replaced by whatever the helper
            // returns, and the loop ends only when that value equals the count.
            var i = 0
            // The count follows the presence flag directly. A count of 0 leaves an empty, non-null
            // list and reads nothing more for this field.
            val n = parcel.readInt()
            // The list under construction is passed as this, so each call works on the same list
            // that the apply block returns.
            while (i != n) i = HashUtils.readParcelableInto(Casting::class.java, parcel, this, i, 1)
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<StrResource>().apply {
            // Same flag, count and elements layout as the Casting list above, but with StrResource
            // as the element class. The two lists cannot be swapped, because only position tells
            // them apart.
            var i = 0
            val n = parcel.readInt()
            while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, parcel, this, i, 1)
        },
        if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
            // Ints are stored inline with no per-element flag, so the ints [1, 2, 7, 9] give the
            // list [7, 9], and [0] gives null after one int.
            var i = 0
            val n = parcel.readInt()
            while (i != n) {
                add(parcel.readInt())
                // Unlike the parcelable lists, the index advances by exactly one per element here.
                i++
            }
        },
        if (parcel.readInt() == 0) null else parcelableCreator<UiCallToAction>().createFromParcel(parcel),
        ItemOrientation.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(SearchResultItem::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else Source.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(SearchResultItem::class.java.classLoader)
    )

    /**
     * Builds the object for this creator's type. Each branch reads fields in a fixed order, and
     * that order must match the order the writer used. One missing or extra read shifts every
     * later field, so the wrong values come out or a later enum lookup throws. Types 3 to 28 map
     * to fixed classes, and any other value, negative ones included, is read as
     * UiAdultSectionItem. A nullable value is stored as a presence int and then, only when that
     * int is non-zero, the value itself. The ints [1, 42] give 42, while [0] gives null and
     * consumes a single int. A Boolean is one int where any non-zero value means true. A nullable
     * Boolean takes two ints: a flag, then the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(input: Parcel): T = create(input) as T

    /**
     * Picks one branch from the type fixed at construction. Each branch consumes exactly the
     * fields its writer produced and returns a new instance, so after the call the parcel position
     * sits at whatever the writer put next.
     */
    private fun create(input: Parcel): Any = when (type) {
        // MoreInformation ends with a nullable enum read by name, so [0] leaves it null while [1,
        // name] looks the name up with valueOf.
        3 -> MoreInformation(
            input.readString(),
            input.readString(),
            input.readString(),
            ArrayList<MoreInformation>().apply {
                // This child list has no presence flag. The count is read straight away, so the
                // list is never null and a count of 0 gives an empty list.
                var i = 0
                val n = input.readInt()
                // Children are MoreInformation too, so a nested tree is read depth first through
                // the helper.
                while (i != n) i = HashUtils.readParcelableInto(MoreInformation::class.java, input, this, i, 1)
            },
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readParcelable(MoreInformation::class.java.classLoader),
            if (input.readInt() == 0) null else MoreInformationType.valueOf(input.readString()!!)
        )

        // The flag is a plain int read as a Boolean, then the quality level is a nullable enum.
        // After the string, the ints [1, 0] give true and a null level, while [0, 1] followed by a
        // name give false and a looked-up level.
        4 -> TntStreamSourceUrl(
            input.readString(),
            input.readInt() != 0,
            if (input.readInt() == 0) null else StreamQualityLevel.valueOf(input.readString()!!)
        )

        // UICollectionItem carries one required enum, Format, whose name must be present, so a
        // null string there fails at the !! rather than yielding null. The nullable Boolean takes
        // [1, 0] to false and [0] to null.
        5 -> UICollectionItem(
            input.readString(),
            input.readParcelable(UICollectionItem::class.java.classLoader),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<UICollectionItem>().apply {
                // The first of two UICollectionItem lists. Both have the same layout, so the
                // writer's order alone decides which constructor argument each fills.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(UICollectionItem::class.java, input, this, i, 1)
            },
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<UICollectionItem>().apply {
                // Second UICollectionItem list, read only after the string between the two lists.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(UICollectionItem::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else ArrayList<Int>().apply {
                // Int list with the same inline layout as in readSearchResult.
                var i = 0
                val n = input.readInt()
                while (i != n) {
                    add(input.readInt())
                    i++
                }
            },
            if (input.readInt() == 0) null else parcelableCreator<UiCallToAction>().createFromParcel(input),
            input.readString(),
            Format.valueOf(input.readString()!!),
            if (input.readInt() == 0) null else input.readInt() != 0,
            input.readString(),
            input.readInt(),
            input.readString()
        )

        // Three strings, each of which may come back null because readString returns null for a
        // null that was written.
        6 -> UiCallToAction(
            input.readString(),
            input.readString(),
            input.readString()
        )

        // LiveItem2 mixes two nullable Longs, each a presence int followed by a long, with a
        // required ProgramType and Format. The Source between them is optional and read only after
        // a non-zero flag.
        7 -> LiveItem2(
            input.readString(),
            input.readString(),
            input.readString(),
            input.readParcelable(LiveItem2::class.java.classLoader),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<LiveItem2>().apply {
                // First of two LiveItem2 child lists, read recursively with LiveItem2's own class.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(LiveItem2::class.java, input, this, i, 1)
            },
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<LiveItem2>().apply {
                // Second LiveItem2 list, separated from the first by three strings.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(LiveItem2::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else ArrayList<Int>().apply {
                // Inline int list, where [1, 0] gives an empty list rather than null.
                var i = 0
                val n = input.readInt()
                while (i != n) {
                    add(input.readInt())
                    i++
                }
            },
            if (input.readInt() == 0) null else input.readInt() != 0,
            if (input.readInt() == 0) null else input.readLong(),
            if (input.readInt() == 0) null else input.readLong(),
            input.readString(),
            if (input.readInt() == 0) null else parcelableCreator<UiCallToAction>().createFromParcel(input),
            ProgramType.valueOf(input.readString()!!),
            if (input.readInt() == 0) null else Source.valueOf(input.readString()!!),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            Format.valueOf(input.readString()!!)
        )

        // PlaybackPlayerType is the second read here but the last read in the playback subtypes
        // below, so each class's writer has its own order. ProgressRingData comes from
        // readSerializable and is cast: a null stays null, and an object of another class throws
        // ClassCastException.
        8 -> PlaybackPlayerData(
            input.readString(),
            PlaybackPlayerType.valueOf(input.readString()!!),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else ArrayList<PlaybackPlayerData>().apply {
                // Child list of the same class, so a PlaybackPlayerData can hold nested ones to
                // any depth.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(PlaybackPlayerData::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else input.readInt(),
            input.readSerializable() as ProgressRingData?,
            if (input.readInt() == 0) null else ArrayList<StrResource>().apply {
                // StrResource list, the last field of this layout.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, input, this, i, 1)
            }
        )

        // Two plain ints come before a nullable long, so the long's flag is the third int in a
        // row. [4, 5, 1] followed by a long gives 4, 5 and that long, while [4, 5, 0] gives 4, 5
        // and null.
        9 -> RecordPlaybackPlayerData(
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readInt(),
            input.readInt(),
            if (input.readInt() == 0) null else input.readLong(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else ArrayList<RecordPlaybackPlayerData>().apply {
                // Nested list of the same subtype.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(RecordPlaybackPlayerData::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else input.readInt(),
            input.readSerializable() as ProgressRingData?,
            if (input.readInt() == 0) null else ArrayList<StrResource>().apply {
                // StrResource list, which precedes the required player type name.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, input, this, i, 1)
            },
            PlaybackPlayerType.valueOf(input.readString()!!)
        )

        // Nine leading strings, one fewer than the Svod and Vod layouts. The rest of the layout
        // matches theirs.
        10 -> ReplayPlaybackPlayerData(
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else ArrayList<Casting>().apply {
                // Casting list here, where PlaybackPlayerData has a list of its own class at the
                // same position.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(Casting::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else input.readInt(),
            input.readSerializable() as ProgressRingData?,
            if (input.readInt() == 0) null else ArrayList<StrResource>().apply {
                // Same StrResource layout as in the other playback subtypes.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, input, this, i, 1)
            },
            PlaybackPlayerType.valueOf(input.readString()!!)
        )

        // Its reads match those of type 13 one for one, so a parcel of either layout would be
        // accepted by the other. Only the creator's type code decides which class is built.
        11 -> SvodPlaybackPlayerData(
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else ArrayList<Casting>().apply {
                // Casting list, read after the two nullable ints around the string.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(Casting::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else input.readInt(),
            input.readSerializable() as ProgressRingData?,
            if (input.readInt() == 0) null else ArrayList<StrResource>().apply {
                // Last list before the player type name.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, input, this, i, 1)
            },
            PlaybackPlayerType.valueOf(input.readString()!!)
        )

        // Starts with a plain int, not a string, followed by four strings. Otherwise its tail
        // matches the other playback subtypes.
        12 -> TrailerPlaybackPlayerData(
            input.readInt(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else ArrayList<Casting>().apply {
                // Casting list in the same position as in the Replay, Svod and Vod layouts.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(Casting::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else input.readInt(),
            input.readSerializable() as ProgressRingData?,
            if (input.readInt() == 0) null else ArrayList<StrResource>().apply {
                // StrResource list before the player type.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, input, this, i, 1)
            },
            PlaybackPlayerType.valueOf(input.readString()!!)
        )

        // Ten strings and the same tail as type 11.
        13 -> VodPlaybackPlayerData(
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else ArrayList<Casting>().apply {
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(Casting::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else input.readInt(),
            input.readSerializable() as ProgressRingData?,
            if (input.readInt() == 0) null else ArrayList<StrResource>().apply {
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, input, this, i, 1)
            },
            PlaybackPlayerType.valueOf(input.readString()!!)
        )

        // The third field is read through TntStreamSourceUrl.CREATOR after a presence flag, so
        // only its fields are in the parcel, and [0] leaves it null. The other four go through
        // readParcelable, which first reads the class name of the stored object.
        14 -> TvPlayerSourceUrl(
            input.readParcelable(TvPlayerSourceUrl::class.java.classLoader),
            input.readParcelable(TvPlayerSourceUrl::class.java.classLoader),
            if (input.readInt() == 0) null else TntStreamSourceUrl.CREATOR.createFromParcel(input),
            input.readParcelable(TvPlayerSourceUrl::class.java.classLoader),
            input.readParcelable(TvPlayerSourceUrl::class.java.classLoader)
        )

        // A single string, possibly null.
        15 -> HomeRoute(input.readString())
        // Same one-string layout as type 15, so the type code alone separates the two.
        16 -> MyListRoute(input.readString())
        // Three strings, then a nested object read with ReplayCollection's class loader.
        17 -> ReplayCollection(
            input.readString(),
            input.readString(),
            input.readString(),
            input.readParcelable(ReplayCollection::class.java.classLoader)
        )

        // Two strings, a layout identical to type 19.
        18 -> ReplayDetails(
            input.readString(),
            input.readString()
        )

        // Two strings, read in the same way as ReplayDetails.
        19 -> VodGrid(
            input.readString(),
            input.readString()
        )

        // RecordItem reads a plain long as its fifth field with no flag, so that value is always
        // present. Its ProgramType and Format names are required, and the final Boolean is a plain
        // int.
        20 -> RecordItem(
            input.readString(),
            input.readString(),
            input.readParcelable(RecordItem::class.java.classLoader),
            input.readString(),
            input.readLong(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            ProgramType.valueOf(input.readString()!!),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else ArrayList<Casting>().apply {
                // Casting list after the two nullable ints.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(Casting::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt() != 0,
            input.readInt(),
            input.readInt(),
            if (input.readInt() == 0) null else input.readLong(),
            input.readParcelable(RecordItem::class.java.classLoader),
            Format.valueOf(input.readString()!!),
            ArrayList<UiText>().apply {
                // UiText list without a presence flag. The count comes first, so [0] here yields
                // an empty list, not null.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(UiText::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else ArrayList<Int>().apply {
                // Int list following the UiText list.
                var i = 0
                val n = input.readInt()
                while (i != n) {
                    add(input.readInt())
                    i++
                }
            },
            if (input.readInt() == 0) null else parcelableCreator<UiCallToAction>().createFromParcel(input),
            input.readInt() != 0
        )

        // UIGroupItem needs two enum names, PortalItemType and then Format, both looked up with
        // valueOf, and an unknown name throws IllegalArgumentException.
        21 -> UIGroupItem(
            input.readString(),
            input.readParcelable(UIGroupItem::class.java.classLoader),
            input.readString(),
            input.readString(),
            PortalItemType.valueOf(input.readString()!!),
            input.readString(),
            Format.valueOf(input.readString()!!),
            if (input.readInt() == 0) null else input.readInt() != 0,
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<Casting>().apply {
                // Casting list, then a string, then the StrResource list.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(Casting::class.java, input, this, i, 1)
            },
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<StrResource>().apply {
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else ArrayList<Int>().apply {
                // Inline int list before the optional call to action.
                var i = 0
                val n = input.readInt()
                while (i != n) {
                    add(input.readInt())
                    i++
                }
            },
            if (input.readInt() == 0) null else parcelableCreator<UiCallToAction>().createFromParcel(input),
            input.readString(),
            input.readInt(),
            input.readString(),
            input.readString(),
            input.readInt() != 0
        )

        // Two plain longs with no flags. This same class is also read inline via its CREATOR
        // inside the ReplayItem branch.
        22 -> PortalItemAvailability(
            input.readLong(),
            input.readLong()
        )

        // ReplayCollectionItem writes its nullable Boolean with the flag test reversed but the
        // same meaning: [1, 1] gives true, [1, 0] gives false and [0] gives null.
        23 -> ReplayCollectionItem(
            input.readString(),
            input.readString(),
            input.readParcelable(ReplayCollectionItem::class.java.classLoader),
            input.readString(),
            input.readInt(),
            if (input.readInt() == 0) null else ArrayList<ReplayItem>().apply {
                // This list goes through ReplayItem.CREATOR and ParcelListUtils.addFromCreator
                // instead of the class-based helper. The loop still stops only when the returned
                // index equals the count.
                var i = 0
                val n = input.readInt()
                while (i != n) i = ParcelListUtils.addFromCreator(ReplayItem.CREATOR, input, this, i, 1)
            },
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<Casting>().apply {
                // Casting list, then two strings before the StrResource list.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(Casting::class.java, input, this, i, 1)
            },
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<StrResource>().apply {
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else ArrayList<Int>().apply {
                // Int list, followed by a string and the optional call to action.
                var i = 0
                val n = input.readInt()
                while (i != n) {
                    add(input.readInt())
                    i++
                }
            },
            input.readString(),
            if (input.readInt() == 0) null else parcelableCreator<UiCallToAction>().createFromParcel(input),
            input.readString(),
            Format.valueOf(input.readString()!!),
            if (input.readInt() != 0) input.readInt() != 0 else null,
            PortalItemType.valueOf(input.readString()!!),
            input.readInt() != 0
        )

        // Shares its first five fields with ReplayTile: two strings, a nested object, a Boolean
        // int and a required LockCornerState name.
        24 -> ReplayHomeTile(
            input.readString(),
            input.readString(),
            input.readParcelable(ReplayHomeTile::class.java.classLoader),
            input.readInt() != 0,
            LockCornerState.valueOf(input.readString()!!)
        )

        // Repeats ReplayHomeTile's five fields, then two nested objects and a second Boolean int,
        // where [1] reads true and [0] reads false.
        25 -> ReplayTile(
            input.readString(),
            input.readString(),
            input.readParcelable(ReplayTile::class.java.classLoader),
            input.readInt() != 0,
            LockCornerState.valueOf(input.readString()!!),
            input.readParcelable(ReplayTile::class.java.classLoader),
            input.readParcelable(ReplayTile::class.java.classLoader),
            input.readInt() != 0
        )

        // ReplayItem has the longest layout here. Its PortalItemAvailability is read inline
        // through that class's CREATOR after a flag, so [1] followed by two longs gives an
        // availability and [0] gives null.
        26 -> ReplayItem(
            input.readString(),
            input.readString(),
            input.readParcelable(ReplayItem::class.java.classLoader),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<ReplayItem>().apply {
                // First ReplayItem child list, read with ReplayItem's class, unlike the
                // CREATOR-based list in type 23.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(ReplayItem::class.java, input, this, i, 1)
            },
            input.readString(),
            if (input.readInt() == 0) null else PortalItemAvailability.CREATOR.createFromParcel(input),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<ReplayItem>().apply {
                // Second ReplayItem list, after the availability and three strings.
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(ReplayItem::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else ArrayList<Int>().apply {
                // Int list, then a string and two nested objects.
                var i = 0
                val n = input.readInt()
                while (i != n) {
                    add(input.readInt())
                    i++
                }
            },
            input.readString(),
            input.readParcelable(ReplayItem::class.java.classLoader),
            input.readParcelable(ReplayItem::class.java.classLoader),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else LinkedHashMap<String, String>().apply {
                // Keys and values come from a Map<String, String>, so neither is written as null.
                // A repeated key overwrites the earlier value. Insertion order is kept.
                var i = 0
                // Entry count. Each entry is a key string followed by its value string, so [1, 2]
                // then "k1", "v1", "k2", "v2" gives {k1=v1, k2=v2}.
                val n = input.readInt()
                while (i != n) {
                    // The key is read before the value because put's arguments are evaluated left
                    // to right.
                    put(input.readString()!!, input.readString()!!)
                    i++
                }
            },
            if (input.readInt() == 0) null else input.readInt() != 0,
            if (input.readInt() == 0) null else parcelableCreator<UiCallToAction>().createFromParcel(input),
            ProgramType.valueOf(input.readString()!!),
            if (input.readInt() == 0) null else Source.valueOf(input.readString()!!),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            if (input.readInt() != 0) input.readInt() else null,
            input.readString(),
            Format.valueOf(input.readString()!!),
            PortalItemType.valueOf(input.readString()!!),
            input.readInt() != 0
        )

        // The enum is stored as its name with no flag, so a null name throws at the !! and an
        // unknown one throws in valueOf.
        27 -> ItemOrientation.valueOf(input.readString()!!)
        // Delegates to readSearchResult, which reads a ItemOrientation inline with no flag, so the
        // variant is always present for this type.
        28 -> readSearchResult(input)
        else -> UiAdultSectionItem(
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readInt(),
            if (input.readInt() == 0) null else input.readInt(),
            input.readString(),
            if (input.readInt() == 0) null else ArrayList<Casting>().apply {
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(Casting::class.java, input, this, i, 1)
            },
            input.readString(),
            input.readString(),
            PictureOrientation.valueOf(input.readString()!!),
            if (input.readInt() == 0) null else ArrayList<StrResource>().apply {
                var i = 0
                val n = input.readInt()
                while (i != n) i = HashUtils.readParcelableInto(StrResource::class.java, input, this, i, 1)
            },
            if (input.readInt() == 0) null else ArrayList<Int>().apply {
                var i = 0
                val n = input.readInt()
                while (i != n) {
                    add(input.readInt())
                    i++
                }
            },
            if (input.readInt() == 0) null else parcelableCreator<UiCallToAction>().createFromParcel(input),
            input.readInt() != 0,
            input.readString(),
            input.readString(),
            input.readParcelable(UiAdultSectionItem::class.java.classLoader),
            Format.valueOf(input.readString()!!),
            if (input.readInt() != 0) input.readInt() != 0 else null,
            input.readString()
        )
    }

    /**
     * The cast is unchecked, but the runtime array class comes from allocate for the same type
     * code, so it matches the objects create returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = allocate(size) as Array<T?>

    /**
     * The cast only changes the static type. Each arrayOfNulls call makes an array whose runtime
     * element class is the one named, so storing an object of another class in it throws
     * ArrayStoreException.
     */
    private fun allocate(size: Int): Array<out Any?> = when (type) {
        // Each index here must name the same class as the matching branch of createFromParcel.
        // Anything outside 3 to 28 falls back to UiAdultSectionItem in both places.
        3 -> arrayOfNulls<MoreInformation>(size)
        // The element class is the one behind the TntStreamSourceUrl import alias.
        4 -> arrayOfNulls<TntStreamSourceUrl>(size)
        5 -> arrayOfNulls<UICollectionItem>(size)
        6 -> arrayOfNulls<UiCallToAction>(size)
        7 -> arrayOfNulls<LiveItem2>(size)
        8 -> arrayOfNulls<PlaybackPlayerData>(size)
        9 -> arrayOfNulls<RecordPlaybackPlayerData>(size)
        10 -> arrayOfNulls<ReplayPlaybackPlayerData>(size)
        11 -> arrayOfNulls<SvodPlaybackPlayerData>(size)
        12 -> arrayOfNulls<TrailerPlaybackPlayerData>(size)
        13 -> arrayOfNulls<VodPlaybackPlayerData>(size)
        14 -> arrayOfNulls<TvPlayerSourceUrl>(size)
        15 -> arrayOfNulls<HomeRoute>(size)
        16 -> arrayOfNulls<MyListRoute>(size)
        17 -> arrayOfNulls<ReplayCollection>(size)
        18 -> arrayOfNulls<ReplayDetails>(size)
        19 -> arrayOfNulls<VodGrid>(size)
        20 -> arrayOfNulls<RecordItem>(size)
        21 -> arrayOfNulls<UIGroupItem>(size)
        22 -> arrayOfNulls<PortalItemAvailability>(size)
        23 -> arrayOfNulls<ReplayCollectionItem>(size)
        24 -> arrayOfNulls<ReplayHomeTile>(size)
        25 -> arrayOfNulls<ReplayTile>(size)
        26 -> arrayOfNulls<ReplayItem>(size)
        // Array of the enum type, matching the enum constant returned by branch 27.
        27 -> arrayOfNulls<ItemOrientation>(size)
        // Matches branch 28, which goes through readSearchResult.
        28 -> arrayOfNulls<SearchResultItem>(size)
        else -> arrayOfNulls<UiAdultSectionItem>(size)
    } as Array<Any?>
}

/**
 * A creator that reads its object with [read], called on the parcel: for types that write their
 * fields in writeToParcel and read them back in the same order here.
 */
inline fun <reified T> ParcelCreator(crossinline read: Parcel.() -> T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        // The lambda runs with the parcel as receiver, so its reads take values from the parcel's
        // current position onward.
        override fun createFromParcel(source: Parcel): T = source.read()

        // Because T is reified, arrayOfNulls makes an array with T's actual runtime class rather
        // than a generic Object array.
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
