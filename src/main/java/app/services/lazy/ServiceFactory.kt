/*
 * Acts as a zero-argument function that returns one of a fixed set of objects chosen by kind:
 * channel fragments by filter, a pager adapter, constants, kotlinx-datetime serializers and
 * descriptors, and shared service and player instances. Every branch casts to T without a check,
 * so the caller must pair each kind with the matching T; a mismatch surfaces as a
 * ClassCastException where the value is used, not here.
 */
package app.services.lazy

import app.channel.ChannelFilter
import app.channel.ChannelsFragment
import app.pager.ChannelsPagerAdapter
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.exoplayer.IExoPlayer

@Suppress("UNCHECKED_CAST")
class ServiceFactory<T>(val kind: Int) : () -> T {
    /**
     * Each call runs the branch again, so kinds 11 and 19 to 23 return a new object per call.
     */
    override fun invoke(): T {
        return when (kind) {
            0 -> (hb.x_2(S5.b_2(1)).let { hb.n.h(it); x5.a_2.s(it, '-'); hb.n.i(it); x5.a_2.s(it, '-'); hb.l_2.k(it); hb.y_2(it.build()) }) as T
            1 -> (hb.x_2(S5.b_2(1)).let { hb.n.h(it); hb.n.i(it); hb.l_2.k(it); hb.y_2(it.build()) }) as T
            2 -> (app.services.lazy.B_2(S5.b_2(1)).let { ad.a_2(7).invoke(it); app.services.lazy.C_2(it.build()) }) as T
            3 -> (app.services.lazy.E_2(S5.b_2(1)).let { hb.m_2.e(it); x5.a_2.s(it, ':'); hb.m_2.d(it); x5.a_2.r(it, arrayOf<Function1<*, *>>(ad.a_2(11)), ad.a_2(12)); app.services.lazy.F_2(it.build()) }) as T
            4 -> (hb.a0_2(S5.b_2(1)).let { x5.a_2.r(it, arrayOf<Function1<*, *>>(ad.a_2(20)), ad.a_2(21)); hb.b0_2(it.build()) }) as T
            5 -> (hb.a0_2(S5.b_2(1)).let { x5.a_2.r(it, arrayOf<Function1<*, *>>(ad.a_2(14)), ad.a_2(15)); hb.b0_2(it.build()) }) as T
            6 -> (hb.a0_2(S5.b_2(1)).let { hb.a0_2.l(it); hb.a0_2.m(it); hb.b0_2(it.build()) }) as T
            7 -> (hb.l0_2(S5.b_2(1)).let { hb.n.h(it); x5.a_2.s(it, '-'); hb.n.i(it); hb.m0_2(it.build()) }) as T
            // Kinds 8, 9 and 10 differ only in the ChannelFilter passed to the fragment.
            8 -> ChannelsFragment.newInstance(ChannelFilter.INCLUDED) as T
            9 -> ChannelsFragment.newInstance(ChannelFilter.ALL) as T
            10 -> ChannelsFragment.newInstance(ChannelFilter.FAVORITE) as T
            11 -> ChannelsPagerAdapter() as T
            12 -> kg.b_2.UNFOCUSED as T
            13 -> Y0.J_2.d as T
            14 -> Unit as T
            15 -> lg.a_2() as T
            // Returned as a boxed Float, so T must be Float or a supertype of it.
            16 -> 1.0f as T
            17 -> lg.e_2() as T
            18 -> lg.g_2() as T
            // The subclass and serializer arrays are matched by position, so they must keep the
            // same length and order.
            19 -> SealedClassSerializer(
                "kotlinx.datetime.DateTimeUnit.DateBased",
                DateTimeUnit.DateBased::class,
                arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class),
                arrayOf(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer)
            ) as T
            // Covers all three DateTimeUnit subclasses, while kind 19 covers only the two
            // date-based ones.
            20 -> SealedClassSerializer(
                "kotlinx.datetime.DateTimeUnit",
                DateTimeUnit::class,
                arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class, DateTimeUnit.TimeBased::class),
                arrayOf(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer, TimeBasedDateTimeUnitSerializer)
            ) as T
            // Each descriptor has one element: days and months as Int, nanoseconds as Long.
            21 -> buildClassSerialDescriptor("kotlinx.datetime.DayBased") { element("days", Int.serializer().descriptor) } as T
            22 -> buildClassSerialDescriptor("kotlinx.datetime.MonthBased") { element("months", Int.serializer().descriptor) } as T
            23 -> buildClassSerialDescriptor("kotlinx.datetime.TimeBased") { element("nanoseconds", Long.serializer().descriptor) } as T
            // Kinds 24 to 28 return whatever the services' own accessors give back rather than
            // constructing anything here; any kind outside 0 to 28, negatives included, falls
            // through to the secondary player instance.
            24 -> ProfilesService.getInstance() as T
            25 -> SharedPrefService.getInstance() as T
            26 -> TokenService.getInstance() as T
            27 -> PlayerManager.getInstance() as T
            28 -> IExoPlayer.primaryInstance() as T
            else -> IExoPlayer.secondaryInstance() as T
        }
    }
}
