/*
 * Shows channels as a four-column grid of tiles under a top bar. A ChannelPlayerSourceLoader
 * presenter loads them and calls back into showItems, onEmpty or showError through the ListView
 * interface. Loading starts in onResume and is cancelled in onPause, so presenter.currentJob holds
 * at most one job that this fragment launched. onKeyDown tracks the focused row in columnOffset
 * and lets keys pass while the player fragment is visible. From onStart to onStop, PlayerManager
 * stats reporting is switched off, and the earlier value is then put back.
 */
package mosaic

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.player5.TvPlayerSourceBuilder
import app.channel.ChannelListAdapter
import app.channel.ChannelMosaicLoader
import app.channel.ChannelPlayerSourceLoader
import app.channel.ListView
import app.player.ClickDispatcher
import com.bumptech.glide.d_2
import app.config.AppConfig
import app.player7.ParentalControl
import app.evlevel.signature.BindCoordinator
import intents.PlayerIntents
import app.channels.ChannelItem
import javax.inject.Inject
import screen.KeyHandleResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.scte35.Scte35ResponseMapper as MediaUtils
import app.ui.model.StrResource
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentChannelsBinding
import net.soldenia.androidtv.ui.player.BasePlayerActivity
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.services.player.v2.PlayerPipManager
import app.player8.ChannelSwitchCallback
import tasks.TaskRunnable
import by.kirich1409.viewbindingdelegate.viewBinding

class MosaicFragment :
  BaseHiltFragment(),
  ListView {
  private val bindingDelegate =
    viewBinding(FragmentChannelsBinding::bind)

  val binding: FragmentChannelsBinding by bindingDelegate

  /**
   * Focused row: 0 is the top grid row and -1 means the top bar has focus. Down stops at (item
   * count - 1) / 4; with 10 items, 9 / 4 = 2, so the offset tops out at 2, the third row.
   */
  internal var columnOffset: Int = 0

  /**
   * Holds the PlayerManager.canReportStats value seen in onStart, so onStop can restore it after
   * this screen turned reporting off.
   */
  private var statsReportingEnabled = false

  /**
   * Created and registered on the grid in onViewCreated, removed from the grid in onDestroyView
   * and nulled in onDestroy.
   */
  @JvmField
  var scrollListener: ScrollStateListener? = null

  @Inject
  lateinit var playerController: ParentalControl

  @Inject
  lateinit var playerSourceBuilder: TvPlayerSourceBuilder

  @Inject
  lateinit var playerPipManager: PlayerPipManager

  @Inject
  lateinit var parentalTokenService: ParentalTokenService

  /**
   * The presenter gets this fragment as its view, and the fragment itself starts and cancels the
   * presenter's currentJob.
   */
  @JvmField val presenter = ChannelPlayerSourceLoader(this)
  override fun getPresenter(): ChannelPlayerSourceLoader = presenter

  @JvmField val channelFlow =
    MutableStateFlow(0)

  /**
   * Assigned in onViewCreated; onKeyDown and showItems read it, so they must not run before the
   * view exists.
   */
  lateinit var mosaicItemAdapter: ChannelListAdapter

  override fun onDestroyView() {
    // Detach the listener from the grid while the view still exists, so the grid keeps no
    // reference back to this fragment.
    scrollListener?.let {
      binding.gridView.Q0?.remove(it)
    }
    super.onDestroyView()
  }

  override fun onDestroy() {
    scrollListener = null
    super.onDestroy()
  }

  override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
    val title = arguments?.getString("MOSAIC_TITLE")
    mosaicItemAdapter =
      ChannelListAdapter(
        { channelItem ->
          if (lifecycle.getCurrentState() !=
            Lifecycle.State.RESUMED
          ) {
            return@ChannelListAdapter null
          }
          presenter.resolveSource(channelItem)
        },
        PlayerIntents(16),
        ChannelSwitchCallback(this),
        channelFlow,
        playerController,
        playerSourceBuilder,
        playerPipManager,
        parentalTokenService,
      )

    binding.gridView.apply {
      (layoutParams as ConstraintLayout.LayoutParams).apply {
        marginStart = context.resources.getDimensionPixelSize(
          R.dimen.custom_grid_start_margin
        )
      }
      setHasFixedSize(true)
      setNumColumns(4)
      setColumnWidth(
        this@apply.context.resources.getDimensionPixelSize(
          R.dimen.custom_grid_width
        )
      )
      adapter = mosaicItemAdapter
      // With type 0 the decoration sets every item offset to zero and leaves drawing to the
      // default.
      i(MosaicItemDecoration(0))

      // The instance is stored before it is passed to j, so onDestroyView can later remove that
      // same listener from the grid.
      ScrollStateListener(this@MosaicFragment, 0).also { scrollListener = it }?.let {
        j(it)
      }
    }

    binding.topBar.apply {
      this.setVisibility(0)

      btnText = this.context.resources.getString(
        R.string.channels_mosaic_back_btn
      )
      btnIcon = R.drawable.ic_mosaic_back
      // A missing MOSAIC_TITLE argument leaves the title empty.
      this.title = title ?: ""
      // Both handlers use ActivityAction, told apart by index 0 for the button and 1 for back.
      onBtnClicked =
        ActivityAction(this@MosaicFragment, 0)
      onBackPressed =
        ActivityAction(this@MosaicFragment, 1)
    }
  }

  override fun onKeyDown(keyCode: Int): KeyHandleResult {
    val player =
      (activity as? BasePlayerActivity)?.supportFragmentManager?.findFragmentById(
        R.id.tvPlayerFragment
      )
    // While the player fragment is visible, every key is returned as NOTHANDLED and columnOffset
    // stays unchanged.
    if (player?.isVisible == true) {
      return KeyHandleResult.NOTHANDLED
    }
    when (keyCode) {
      // On a lower row (offset 2, say) the grid is sent to position 0 and offset becomes 0; at row
      // 0 the activity finishes; with the top bar focused (-1) the key is not handled.
      4 -> {
        if (columnOffset > 0) {
          binding.gridView.j0(0)
          columnOffset = 0
        } else {
          if (columnOffset != 0) return KeyHandleResult.NOTHANDLED
          requireActivity().finish()
        }
        return KeyHandleResult.CONSUMED
      }

      // From row 0, focus goes to the top bar and offset becomes -1; at -1 the key is NOTHANDLED;
      // otherwise the offset drops by one and the key still goes on to TOSUPER.
      19 -> {
        if (columnOffset == 0) {
          binding.topBar.requestFocus()
        }
        columnOffset = if (columnOffset ==
          -1
        ) return KeyHandleResult.NOTHANDLED else columnOffset - 1
      }

      // Raises the offset by one, also from -1 back to 0, until it reaches the last row index; the
      // key then still returns TOSUPER.
      20 -> {
        val len = (mosaicItemAdapter.e.f
          .size - 1) /
          4
        if (columnOffset < len) {
          columnOffset++
        }
      }

      // These keys are consumed even when the activity is not a LivePlayerActivity and nothing
      // zaps.
      92, 166 -> {
        (activity as? LivePlayerActivity)?.zapToNextChannel()
        return KeyHandleResult.CONSUMED
      }

      93, 167 -> {
        (activity as? LivePlayerActivity)?.zapToPreviousChannel()
        return KeyHandleResult.CONSUMED
      }
    }
    return KeyHandleResult.TOSUPER
  }

  override fun onPause() {
    super.onPause()
    presenter.currentJob?.cancel(null)
    presenter.currentJob = null
  }

  override fun onResume() {
    super.onResume()
    val channelId = arguments?.getString("CHANNEL_ID").orEmpty()
    // Cancels any earlier load first, so two loaders never run at once; a missing CHANNEL_ID
    // becomes an empty string.
    presenter.currentJob?.cancel(null)
    presenter.currentJob = null
    presenter.launch(
      presenter.defaultDispatcher,
      block = ChannelMosaicLoader(presenter, channelId, null),
    ).also {
        presenter.currentJob = it
      }
    // Tags later video stats from this screen as mosaic zapping.
    AppConfig.gaVideoStatsManager.setSource(GAVideoSource.MOSAIC_ZAP)
  }

  override fun onStart() {
    super.onStart()
    statsReportingEnabled = PlayerManager.canReportStats
    PlayerManager.canReportStats = false
  }

  override fun onStop() {
    super.onStop()
    PlayerManager.canReportStats = statsReportingEnabled
  }

  override fun showItems(items: List<ChannelItem>) {
    // Exactly one of the grid and the group is shown: the grid when there are items, the group
    // when the list is empty.
    binding.gridView.setVisibility(if (!items.isEmpty()) 0 else 8)
    binding.group.setVisibility(if (items.isEmpty()) 0 else 8)
    binding.emptyContent.showEmpty(items.isEmpty())

    // Compared before submitList, because the adapter's list is replaced after that call.
    val sizeChanged = mosaicItemAdapter.e.f
      .size !=
      items.size

    // Runs once the new list is committed: a change in size posts TaskRunnable(5) to the grid,
    // otherwise the current view holder's hideRunnable is relaunched with 800L; with no holder
    // nothing happens.
    mosaicItemAdapter.submitList(items) {
      if (sizeChanged) {
        binding.gridView.post(TaskRunnable(5, items, this@MosaicFragment))
      } else {
        val viewHolder = mosaicItemAdapter.viewHolder?: return@submitList
        BindCoordinator.launchBind(true, viewHolder.hideRunnable, 800L)
      }
    }
  }

  override fun onEmpty() {
    binding.emptyContent.showEmpty(true)

    // The button takes a fixed text and its own click handler, and gets focus, so it can be
    // reached from the remote on an empty screen.
    binding.button.setText(2131951725)
    binding.button.setOnClickListener(ClickDispatcher(this, 5))

    binding.gridView.setVisibility(8)
    binding.group.setVisibility(0)
    // Focus moves to the button because the grid is hidden above.
    binding.button.requestFocus()
  }

  override fun showError(message: StrResource) {
    d_2.c0(
      this,
      message,
    )
  }

  companion object {
    @JvmField
    val CHANNEL_LISTENERS = MediaUtils()
  }
}
