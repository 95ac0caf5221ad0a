/*
 * Abstract screen that picks one more-info loader from its arguments and runs it on its
 * ProgramMenu presenter. Subclasses implement showMoreInfo, which every loader calls with the
 * result. The presenter is created in onCreate, and loading starts in onResume. The arguments are
 * checked in a fixed priority: diffusion id, then channel id, then playback data, then record.
 * Only the first one present starts a loader.
 */
package moreinfo

import app.analytics.events.MoreInfos
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import app.ui.base.NavigationHost
import app.ui.base.PresenterFragment
import kotlinx.coroutines.launch
import app.playback.PlaybackPlayerData
import app.recording.model.RecordItem
import app.tv.ui.SubMenuToolbarData

abstract class MoreInfoFragment : PresenterFragment<ProgramMenu>, NavigationHost {
  // Event key for analytics
  override fun getEventKey() = MoreInfos.MORE_INFO
  /**
   * Assigned in onCreate, so any access before then throws UninitializedPropertyAccessException.
   * JvmName stops the generated getter from clashing with the getPresenter override.
   */
  @get:JvmName("presenterValue") lateinit var presenter: ProgramMenu
  override fun getPresenter(): ProgramMenu = presenter

  constructor(@LayoutRes viewLayout: Int) : super(viewLayout)
  constructor() : super()

  companion object {
    const val CHANNEL_ID_ARG = "CHANNEL_ID_ARG"
    const val DIFFUSION_ID_ARG = "DIFFUSION_ID_ARG"
    const val PLAYBACK_PLAYER_DATA_ARG = "PLAYBACK_PLAYER_DATA_ARG"
    const val RECORD_ARG = "RECORD_ARG"
    const val SUB_MENU_TOOLBAR_DATA_ARG = "SUB_MENU_TOOLBAR_DATA_ARG"
    const val IS_DOLBY_ARG = "IS_DOLBY_ARG"
    const val SHOW_LIVE_FLAGS_ARG = "SHOW_LIVE_FLAGS_ARG"

    // The ids are added only when non-null, because a key's mere presence selects the branch in
    // onResume.
    fun createArguments(
      fragment: MoreInfoFragment,
      channelId: String?,
      diffusionId: String?,
      playbackData: PlaybackPlayerData? = null,
      subMenuToolbarData: SubMenuToolbarData? = null,
      isDolby: Boolean? = null,
      showLiveFlags: Boolean = false,
    ) = bundleOf(
      PLAYBACK_PLAYER_DATA_ARG to playbackData,
      RECORD_ARG to null,
      SUB_MENU_TOOLBAR_DATA_ARG to subMenuToolbarData,
      IS_DOLBY_ARG to isDolby,
      MoreInfoFragment.SHOW_LIVE_FLAGS_ARG to showLiveFlags,
    ).apply {
      channelId?.let { putString(CHANNEL_ID_ARG, it) }
      diffusionId?.let { putString(DIFFUSION_ID_ARG, it) }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // construct the program menu object used to contruct more info
    presenter = ProgramMenu(this)
  }

  /**
   * Returns null when there are no arguments or the stored value is not a SubMenuToolbarData.
   */
  fun getSubMenuToolbarData(): SubMenuToolbarData? {
    return this.arguments?.let {
      // API 33 added the typed getParcelable overload. Older versions use the deprecated untyped
      // call, and the safe cast turns a wrong type into null.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getParcelable(SUB_MENU_TOOLBAR_DATA_ARG, SubMenuToolbarData::class.java)
      } else {
        @Suppress("DEPRECATION")
        it.getParcelable<Parcelable>(SUB_MENU_TOOLBAR_DATA_ARG) as? SubMenuToolbarData
      }
    }
  }

  abstract fun showMoreInfo(info: MoreInfoData)

  /**
   * Runs on every resume, so the data is loaded again each time the fragment returns to the
   * foreground.
   */
  override fun onResume() {
    super.onResume()

    // The view has been opened from a diffusion id
    this.arguments?.getString(DIFFUSION_ID_ARG)?.let {
      // getBoolean yields false for a missing or null value. Because arguments are non-null here,
      // isDolby is never null in this branch.
      val isDolby: Boolean? = this.arguments?.getBoolean(IS_DOLBY_ARG)
      val showLiveFlags: Boolean = this.arguments?.getBoolean(SHOW_LIVE_FLAGS_ARG, false) ?: false
      presenter.launch { loadLiveMoreInfo(presenter, isDolby, it, showLiveFlags) }
      // The early return keeps a second loader from starting when several argument kinds are
      // present.
      return
    }

    // The view has been opened from a channel id
    this.arguments?.getString(CHANNEL_ID_ARG)?.let {
      val isDolby: Boolean? = this.arguments?.getBoolean(IS_DOLBY_ARG)
      val showLiveFlags: Boolean = this.arguments?.getBoolean(SHOW_LIVE_FLAGS_ARG, false) ?: false
      presenter.launch { loadProgramMoreInfo(presenter, isDolby, it, showLiveFlags) }
      return
    }

    // The view has been opened from playback data
    val playbackData =
      this.arguments?.let { args ->
        (
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(PLAYBACK_PLAYER_DATA_ARG, PlaybackPlayerData::class.java)
          } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(PLAYBACK_PLAYER_DATA_ARG) as? PlaybackPlayerData
          }
          )
      }
    // Playback data is only looked at when neither id was supplied.
    playbackData?.let {
      presenter.launch { loadPlaybackMoreInfo(presenter, playbackData) }
      return
    }

    // The view has been opened from a record
    val recordData =
      this.arguments?.let { args ->
        (
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(RECORD_ARG, RecordItem::class.java)
          } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(RECORD_ARG) as? RecordItem
          }
          )
      }
    // The record branch comes last, so it needs no early return; with no matching argument,
    // nothing is loaded.
    recordData?.let { presenter.launch { loadRecordMoreInfo(presenter, recordData) } }
  }
}
