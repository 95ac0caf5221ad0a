package app.epg2

import app.tv.ui.ChannelNumberDialog
import app.menu.TextMenuItem

/**
 * Fournisseurs pour le fragment EPG : [kind] decide si l'on fournit les elements de navigation ou le dialogue de numero de chaine.
 */
internal class ChannelListSupplier(private val fragment: EpgFragment, private val kind: Int) : Function0<Any?> {
    /**
     * Kind 0 also stores the line ids as channelNumbers before mapping them to items; any other
     * kind yields the number dialog.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val ids = fragment.presenter.lineIds
            fragment.channelNumbers = ids
            ids.map { num -> TextMenuItem(num, num) }
        }
        else -> {
            // isAdded is checked first because requireActivity throws when the fragment is
            // detached.
            if (fragment.isAdded) ChannelNumberDialog(
                fragment.requireActivity(),
                ActionHandler(fragment, 1)
            ) else null
        }
    }
}
