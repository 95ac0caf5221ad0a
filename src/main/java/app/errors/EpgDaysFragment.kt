/*
 * Shows a column of day buttons and passes the chosen day to a shared menu handler. onCreateView
 * inflates the layout. onViewCreated then fills the column from dayButtonSpecs, and each button's
 * click hands its Calendar to menuHandler.
 */
package app.errors

import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.events.EpgDate
import app.reflect.proxy.dayButtonSpecs
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentEpgDaysBinding

class EpgDaysFragment : AnalyticsFragment(), NavigationHost {
    /**
     * Must be assigned before any day button is clicked, because the click lambda reads it and an
     * unset lateinit throws.
     */
    lateinit var menuHandler: EpgMenuAction

    private val scope = EpgDate.EPG_DATE
    /**
     * The analytics event key is always EPG_DATE.
     */
    override fun getEventKey() = scope
    private val binding by viewBinding(FragmentEpgDaysBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_epg_days, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.daysColumn) {
            // One button per selectable day
            setButtonsSpecs(resources.dayButtonSpecs(
                13,
                onClick = { day: Calendar ->
                    menuHandler(day)
                }
            ))

            // The focus request is posted so that it runs after the current main-thread work, once
            // the new buttons have been set on the column.
            post {
                binding.daysColumn.requestFocus()
            }
        }
    }
}
