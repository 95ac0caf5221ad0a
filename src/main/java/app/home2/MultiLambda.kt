/*
 * Holds many small one-argument functions in one class: the selector fixed at construction picks
 * the branch that each invoke call runs. Several branches pass their cast argument to the
 * log-format helpers of ConsentService, CanalPlusPlayer or IExoPlayer and return the resulting
 * text. Others test MyListGroup types, turn bytes or names into strings, or register JSON element
 * names on a builder. Selector 28 and any unlisted selector return Unit without reading the
 * argument.
 */
package app.home2

import U7.u0_2
import io.didomi.sdk.models.CurrentUserStatus
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.MyListGroup
import net.soldenia.core.repository.model.Type
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.player.canalplus.CanalPlusPlayer
import net.soldenia.core.services.player.exoplayer.IExoPlayer
import net.soldenia.core.services.player.exoplayer.LambdaGroup
import app.mylist.Qualifiers
import rb.c0_2

/**
 * An argument of the wrong type, or a null one, makes the cast in the chosen branch throw instead
 * of returning a value.
 */
class MultiLambda(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (selector) {

            // Sets the flag b on the argument and returns Unit rather than a result.
            0 -> {
                (p1 as t0.a_2).b = true
                Unit
            }

            1 -> {
                val kClass = p1 as K9.d_2
                // Uses the result of u0_2.x when it is not null; otherwise falls back to nb.d_2
                // only when c0_2.g accepts the argument, and returns null when it does not.
                u0_2.x(kClass) ?: if (c0_2.g(kClass)) {
                    nb.d_2(kClass)
                } else {
                    null
                }
            }

            2 -> {
                val kClass = p1 as K9.d_2
                (u0_2.x(kClass) ?: if (c0_2.g(kClass)) {
                    nb.d_2(kClass)
                } else {
                    null
                })?.let { E7.o.x(it) }
            }

            3 -> ConsentService.formatVendorStatusLog(p1 as CurrentUserStatus.VendorStatus)

            4 -> CanalPlusPlayer.formatSessionLog(p1 as String)

            5 -> CanalPlusPlayer.formatLicenseLog(p1 as String)

            6 -> CanalPlusPlayer.formatManifestLog(p1 as String)

            7 -> CanalPlusPlayer.formatPlaybackLog(p1 as String)

            8 -> CanalPlusPlayer.formatTrackLog(p1 as String)

            9 -> CanalPlusPlayer.formatBufferLog(p1 as String)

            10 -> CanalPlusPlayer.formatErrorLog(p1 as String)

            11 -> CanalPlusPlayer.formatJsonLog(p1 as sb.h_2)

            12 -> CanalPlusPlayer.formatStateLog(p1 as String)

            13 -> IExoPlayer.formatSourceLog(p1 as String)

            14 -> IExoPlayer.formatPositionLog(p1 as Long)

            15 -> IExoPlayer.formatSourceUrlLog(p1 as RashStreamPlayerSourceUrl)

            16 -> IExoPlayer.formatTracksLog(p1 as List<*>)

            17 -> {
                Qualifiers.DEFAULT
                Unit
            }

            18 -> true

            19 -> {
                val group = p1 as MyListGroup
                // ADULT groups match both this test and the one in branch 20.
                group.type == Type.RECORD || group.type == Type.ADULT
            }

            20 -> {
                val group = p1 as MyListGroup
                group.type == Type.VOD || group.type == Type.SUBSCRIPTION || group.type == Type.ADULT
            }

            // Writes the byte in base 16 without padding and keeps its sign, so 10 gives "a", 0
            // gives "0" and -1 gives "-1".
            21 -> (p1 as Byte).toString(16)

            22 -> {
                val casting = p1 as Casting
                // A missing name becomes an empty string, so callers always get a String.
                casting.name ?: ""
            }

            23 -> {
                val casting = p1 as Casting
                casting.name ?: ""
            }

            24 -> {
                val text = p1 as String
                // Only the first character changes, so "movie" gives "Movie", and an empty string
                // stays empty.
                text.replaceFirstChar { it.titlecaseChar() }
            }

            25 -> {
                val builder = p1 as pb.a_2
                // Registers five JSON element names, each paired with its own LambdaGroup
                // selector, from 15 to 19.
                builder.a("JsonPrimitive", sb.p_2(LambdaGroup(15)))
                builder.a("JsonNull", sb.p_2(LambdaGroup(16)))
                builder.a("JsonLiteral", sb.p_2(LambdaGroup(17)))
                builder.a("JsonObject", sb.p_2(LambdaGroup(18)))
                builder.a("JsonArray", sb.p_2(LambdaGroup(19)))
                Unit
            }

            26 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val builder = StringBuilder()
                // Writes the key into the builder through A_2.a, then adds ':' and the value's
                // toString form.
                app.json.io.A_2.a(key, builder)
                builder.append(':').append(entry.value).toString()
            }

            27 -> {
                MyListSectionActivity.QUALIFIER
                Unit
            }

            28 -> Unit

            else -> Unit
        }
}
