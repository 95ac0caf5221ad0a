package app.epg2

import app.utils.showToast
import app.auth.login.UnlockStatus
import android.content.Intent
import android.icu.util.Calendar
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import analytics.GAVideoStatsProvider
import app.analytics.events.EventKey
import app.tv.ui.ChannelNumberDialog
import app.ui.base.MainFragment
import app.ui.base.NavigationHost
import epg.EpgAdapter
import kotlin.math.abs
import kotlinx.coroutines.Job
import app.menu.TextMenuItem
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentEpgBinding
import net.soldenia.androidtv.ui.main.epg.epgmenu.EPGMenuActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.androidtv.ui.program.ProgramActivity
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import screen.ContainerType
import screen.KeyHandleResult
import app.evlevel.signature.BlurCapture
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Fragment de la grille EPG : affiche les programmes par chaine et par horaire.
 */
class EpgFragment : MainFragment<EpgPresenter>(R.layout.fragment_epg), NavigationHost {

    @JvmField
    val presenter = EpgPresenter(this)

    override fun getPresenter(): EpgPresenter = presenter

    /** Les numeros de chaines. */
    var channelNumbers: List<Int> = listOf()

    /** Reference a l'adapteur de la grille EPG. */
    internal var adapter: EpgAdapter? = null

    /** Etat du menu de navigation sur l'axe Y : soit sur la navigation en haut (0), soit sur le premier element (1), soit sur la grille (>1). */
    var focusStep = 0

    @JvmField
    var scope: Job? = null

    var pendingChannelNumber: Int? = null
    private var skipNextRefresh = false
    val binding: FragmentEpgBinding by viewBinding(FragmentEpgBinding::bind)

    override fun getEventKey(): EventKey? = null
    override fun getImgUrl(): FormattedImgUrl? = null
    override fun getContainer(): ContainerType = ContainerType.FULL_CONTAINER_WITH_SUB_MENU
    /**
     * Every branch returns true for a non-negative focusStep: from step 1 focus goes back to the
     * top navigation, from the grid it scrolls back to row 0.
     */
    override fun isTabSelectable(): Boolean = when {
        focusStep == 0 -> { requestNavigationFocus(); true }
        focusStep == 1 -> { binding.navigationLine.requestFocus(); focusStep = 0; true }
        focusStep > 1 -> { scrollToPosition(0); true }
        else -> false
    }
    override fun getOverlayView(): View = this.binding.navigationLine
    override fun reload() {
        // Field 6 is Calendar.DAY_OF_YEAR. A day change resets to today and reloads; otherwise
        // only the live moment is reselected.
        if (presenter.currentDay.get(6) != Calendar.getInstance().get(6)) {
            android.util.Log.i("EPGFragment", "Update epg date position to today")
            val today = Calendar.getInstance()
            presenter.updateDay(today, false)
            presenter.checkAndUpdateEpg()
        } else if (presenter.currentLine != EpgPresenter.LINE_NOW) {
            android.util.Log.i("EPGFragment", "Update epg range position to now")
            // Each lookup is skipped on its own when the live id is absent from its list.
            channelNumbers.indexOfFirst { it == EpgPresenter.LINE_NOW }.takeIf { it >= 0 }?.let { binding.navigationLine.selectItem(it, true) }
            val liveIndex = presenter.lineIds.indexOf(EpgPresenter.LINE_NOW)
            if (liveIndex >= 0) presenter.updateCurrentMoment(liveIndex)
        }
        // Always ends at the top row with focus on the navigation.
        scrollToPosition(0)
        binding.navigationLine.requestFocus()
    }

    override fun markFocusRequested() {
        super.markFocusRequested()
        GAVideoStatsProvider.getManager().source = GAVideoSource.EPG
    }

    override fun getTab(event: Int): KeyHandleResult {
        // Gestion du handler de navigation par chiffres
        if (menuHandler?.handleKeyCode(event) == true) return KeyHandleResult.CONSUMED

        when (event) {
            // Up from steps 0 and 1 is consumed; from the grid it only decrements and returns
            // TOSUPER so the default focus move still happens.
            KeyEvent.KEYCODE_DPAD_UP -> {
                when {
                    focusStep == 0 -> {
                        requestNavigationFocus()
                        return KeyHandleResult.CONSUMED
                    }
                    focusStep == 1 -> {
                        focusStep = 0
                        binding.navigationLine.requestFocus()
                        return KeyHandleResult.CONSUMED
                    }
                    focusStep > 1 -> focusStep--
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                when {
                    focusStep == 0 -> {
                        // On this line Down opens the EPG menu instead of entering the grid.
                        if (presenter.currentLine == EpgPresenter.LINE_MENU) {
                            menuLauncher.launch(buildEpgMenuIntent())
                            return KeyHandleResult.CONSUMED
                        } else {
                            focusStep = 1
                        }
                    }
                    // focusStep stops at the program count; other keys return TOSUPER untouched.
                    focusStep < (this.adapter?.programs?.size ?: 0) -> focusStep++
                }
            }
        }
        return KeyHandleResult.TOSUPER
    }

    override fun clearFocusRequested() {
        super.clearFocusRequested()
        if (!this.isAdded) return
        // Restores the navigation selection to previousLine, clearing any selected or activated
        // child first so only one item stays highlighted.
        if (this.presenter.currentLine == EpgPresenter.LINE_MENU) {
            this.channelNumbers.firstOrNull { it == this.presenter.previousLine }
                ?.let { this.channelNumbers.indexOf(it) }?.let { position ->
                    var itemView: View? = null
                    binding.navigationLine.let { parent ->
                        for (i in 0 until parent.childCount) {
                            val child = parent.getChildAt(i) ?: throw IndexOutOfBoundsException()
                            if (child.isSelected || child.isActivated) {
                                itemView = child
                                break
                            }
                        }
                    }
                    itemView?.isSelected = false
                    itemView?.isActivated = false
                    binding.navigationLine.selectItem(position, false)
                }
        }
        // The fade is started only when alpha was changed.
        if (this.binding.gridView.alpha != 1.0f) {
            this.binding.gridView.animate().alpha(1.0f)
        }
        this.focusStep = 0
    }

    fun buildEpgMenuIntent(): Intent {
        // The next onResume then skips launchEpgUpdate; the day chosen in the menu is applied by
        // its result handler instead.
        skipNextRefresh = true
        BlurCapture.captureBlur(this.binding.rootView)
        val intent = Intent(this.activity, EPGMenuActivity::class.java)
        intent.putExtra("EPG_CONTROLLER_FRAGMENT_KEY", 0)
        return intent
    }

    /** Les elements initiaux de la navigation, laisses en lazy afin d'eviter la recreation de la liste a chaque appel. */
    @Suppress("UNCHECKED_CAST")
    private val initialChannelNumbers: List<TextMenuItem> by lazy { ChannelListSupplier(this, 0).invoke() as List<TextMenuItem> }
    /**
     * Built lazily on the first key; if the fragment is not added then, null stays cached.
     */
    private val menuHandler: ChannelNumberDialog? by lazy { ChannelListSupplier(this, 1).invoke() as ChannelNumberDialog? }

    private val onBouquetSelectorClicked = ActionHandler(this, 2)

    /**
     * Launchers are registered during construction, as AndroidX requires before the fragment is
     * created. Menu results are read as a selected day.
     */
    @JvmField
    val menuLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 0),
    )

    /**
     * These results carry an optional channel number and refresh flag.
     */
    private val dayPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 1),
    )

    /**
     * Callbacks de la barre de navigation.
     */
    @JvmField
    val onNavigationItemSelected = ActionHandler(this, 3)

    private val onNavigationItemFocused = ActionHandler(this, 4)

    // On utilise deux callbacks differents sur la fin des programmes par colonnes :
    // - a la fin de la liste de programmes de la colonne on notifie pour indiquer qu'il manque les derniers programmes
    private val onEndOfLineProgramsFocusedCallback = EpgProgramsCallback(this, 1)

    // - on notifie pour indiquer qu'il manque les premiers programmes
    private val onEndOnLinePrecise = EpgProgramsCallback(this, 0)

    private val onProgramClicked = ActionHandler(this, 0)

    /**
     * A program click, with whether it is its line's first (live) program. A program without a diffusion
     * opens its channel's live playback, and so does the live program of a locked channel on the now
     * line; any other opens its program screen, whose result may name a channel to start.
     */
    private val onProgramItemClicked: (Boolean, EpgLineData, ProgramData) -> Unit = { isEpg, channel, program ->
        if (program.diffusionId.isNullOrEmpty() ||
            isEpg && presenter.currentLine == EpgPresenter.LINE_NOW && channel.channel.access != UnlockStatus
        ) {
            startPlayerActivity(channel.channelNumber, onBouquetSelectorClicked)
        } else {
            // Without an attached context the click is dropped.
            context?.let { dayPickerLauncher.launch(ProgramActivity.createIntent(it, program.diffusionId)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.binding.gridView.apply {
            setHasFixedSize(true)
            adapter = EpgAdapter(
                this.context,
                onProgramClicked,
                onProgramItemClicked,
                onEndOfLineProgramsFocusedCallback,
                onEndOnLinePrecise
            ).also {
                // Kept on the fragment so focusStep and scrollToPosition can bound by the program
                // count.
                this@EpgFragment.adapter = it
            }
        }

        binding.navigationLine.setMenuItems(
            this.initialChannelNumbers,
            null,
            null,
            false,
            this.onNavigationItemSelected,
            this.onNavigationItemFocused,
        )

        // lancer le chargement direct de l'epg
        presenter.lineIds = presenter.todayLines
        // lineIds must be set first because updateChannels reads them to build the navigation.
        presenter.view.updateChannels(EpgPresenter.LINE_NOW, presenter.lineIds)
        this.binding.emptyContent.updatePlaying(true)
    }

    override fun onResume() {
        super.onResume()

        // If we get a channel wanted to start
        pendingChannelNumber?.let { channel ->
            startPlayerActivity(channel, onBouquetSelectorClicked)
            // Cleared so the channel starts only once.
            pendingChannelNumber = null
        }

        if (!skipNextRefresh) {
            presenter.launchEpgUpdate()
        }

        // Reset on every resume, so only one refresh is skipped.
        skipNextRefresh = false

        if (focusRequested) {
            // Update source in GA video stats manager
            GAVideoStatsProvider.getManager().source = GAVideoSource.EPG
        }
    }


    fun scrollToPosition(position: Int) {
        // Positions 0 through the program count are accepted; anything else shows an error and
        // leaves focusStep unchanged.
        if (position < 0 || position > (this.adapter?.programs?.size ?: 0)) {
            android.util.Log.w("EPGFragment", "the position $position not exist")
            showToast(this, R.string.error_trying_to_wrong_position_on_epg, true)
            return
        }

        // will be smooth scroll only if the position is between the currently first display and last display
        if (abs(position - this.binding.gridView.getSelectedPosition()) <= 4) {
            this.binding.gridView.smoothScrollToPosition(position)
        } else {
            this.binding.gridView.scrollToPosition(position)
        }

        // focusStep is one ahead of the row: row 0 gives step 1.
        this.focusStep = position + 1
    }

    fun setContentVisible(visible: Boolean) {
        this.binding.gridView.visibility = if (visible) View.VISIBLE else View.GONE
        this.binding.navigationLine.visibility = if (visible) View.VISIBLE else View.GONE
        this.binding.emptyContent.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Affiche le jour dans le titre.
     * @param newDay le jour à afficher.
     */
    fun setDayTitle(newDay: Any) {
        // An Int is read as a string resource id; any other non-String gives null text.
        this.binding.titleText.text = when (newDay) {
            is Int -> this.resources.getString(newDay) ?: newDay as? String
            else -> newDay as? String
        }
    }

    /**
     * Met à jour les elements de la barre de navigation.
     * @param highlighted l'element à mettre en surbrillance.
     * @param newChannelNumbers la nouvelle liste des elements.
     */
    fun updateChannels(highlighted: Int, newChannelNumbers: ArrayList<Int>) {
        this.channelNumbers = newChannelNumbers
        val hadFocus = this.binding.navigationLine.hasFocus()
        this.binding.navigationLine.setMenuItems(
            newChannelNumbers.map { TextMenuItem(it, it) },
            null,
            null,
            false,
            this.onNavigationItemSelected,
            this.onNavigationItemFocused,
        )
        // The highlighted item takes focus only if the navigation already had it.
        newChannelNumbers.indexOf(highlighted).takeIf { it >= 0 }?.let {
            this.binding.navigationLine.selectItem(it, hadFocus)
        }
        if (this.binding.gridView.alpha != 1.0f) {
            this.binding.gridView.animate().alpha(1.0f)
        }
    }
}
