/*
 * Gathers unrelated helpers behind one class. Companion builders make Intents, Bundles and
 * fragments whose argument keys the receiving screens read back, and register a delete-result
 * listener. Instances also serve as a clock on elapsed realtime, as a log sink that serialises
 * android.util.Log calls on a shared lock, as a signal collector and as a Firebase component
 * wrapper that traces each named factory. The HDCP path starts at detectOutputType, which reads
 * the output protection level once and may fall back to waitForOutputChange polling through the
 * same probe before releasing the probe's DRM handle.
 */
package app.vod2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.Log.Logger
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import com.google.ads.interactivemedia.pal.PlatformSignalCollector
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.tracing.FirebaseTrace
import app.channel.ChannelFilter
import app.channel.ChannelsFragment
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.core.services.DialogResultListener
import app.mylist.HomeMyListFragment
import app.mylist.MyListType
import app.drm2.HdcpChecker
import devicetype.HdcpLevel2
import devicetype.OutputType
import app.device.BuildInfo
import app.device.EmulatorDetector
import kotlinx.coroutines.delay
import java.util.concurrent.ExecutorService

class PlaybackSupportHelper : Clock, ExtractorOutput, Logger, PlatformSignalCollector {

  companion object {
    /**
     * Recording ids go in as a string list and the wording flag as a boolean, under keys the
     * receiving screen must read back with the same names.
     */
    @JvmStatic
    fun buildRecordingBundle(recordingIds: ArrayList<String>, wording: Boolean): Bundle =
      bundleOf(
        "RECORDING_IDS_KEY" to recordingIds,
        "RECORDING_WORDING_KEY" to wording
      )

    /**
     * Uses the same portal and parental-code keys as groupListIntent, so the activity reads them
     * the same way whichever builder made the Intent; only the group id key differs.
     */
    @JvmStatic
    fun groupDetailsIntent(
      context: Context?,
      groupId: String,
      portalId: String?,
      needParentalKeyWord: Boolean,
      parentalNeedCydaZaKeyWord: Boolean
    ): Intent =
      Intent(context, GroupDetailsActivity::class.java)
        .putExtra("GROUP_ID_KEY", groupId)
        .putExtra("PORTAL_ID_KEY", portalId)
        .putExtra("NEED_PARENTAL_CODE_KEY", needParentalKeyWord)
        .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentalNeedCydaZaKeyWord)

    @JvmStatic
    fun groupListIntent(
      context: Context?,
      vodItems: List<Parcelable>,
      portalId: String?,
      needParentalKeyWord: Boolean,
      parentalNeedCydaZaKeyWord: Boolean
    ): Intent =
      Intent(context, GroupDetailsActivity::class.java)
        .putParcelableArrayListExtra("GROUP_LIST_KEY", vodItems as ArrayList<Parcelable>)
        .putExtra("PORTAL_ID_KEY", portalId)
        .putExtra("NEED_PARENTAL_CODE_KEY", needParentalKeyWord)
        .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentalNeedCydaZaKeyWord)

    @JvmStatic
    fun createTypeFragment(type: ChannelFilter): ChannelsFragment = ChannelsFragment().apply {
      // Stored by name: renaming a ChannelFilter constant breaks saved arguments, reordering does
      // not.
      arguments = bundleOf("ARG_TYPE_KEY" to type.name)
    }

    @JvmStatic
    fun createTypeDialogFragment(type: MyListType): HomeMyListFragment = HomeMyListFragment().apply {
      // Stored by ordinal: reordering MyListType changes what saved arguments mean.
      arguments = bundleOf("TYPE_ARG" to type.ordinal)
    }

    @JvmStatic
    fun registerDeleteResultListener(
      fragmentManager: FragmentManager,
      lifecycleOwner: LifecycleOwner,
      deletionListener: (canceled: Boolean, deleted: Boolean?) -> Unit
    ) {
      // The callback is wrapped in DialogResultListener and bound to lifecycleOwner; a later
      // registration under the same key replaces this one.
      fragmentManager.setFragmentResultListener("LIBRARY_DELETE_RESULT", lifecycleOwner, DialogResultListener(deletionListener))
    }
  }

  override fun track(id: Int, type: Int): TrackOutput {
    // Extractor output callbacks are not supported: any extractor that declares a track, a seek
    // map or the end of tracks on this object gets an UnsupportedOperationException.
    throw UnsupportedOperationException()
  }

  /**
   * Elapsed realtime counts from boot and keeps running in deep sleep, so readings stay comparable
   * even if the wall clock is changed.
   */
  override fun getTime(): Long = SystemClock.elapsedRealtime()

  // Stores the start time only once, guarded by the timer's locks.
  fun recordOnce() {
    // outerLock is held for the whole call, so two callers cannot both pass the recorded check;
    // stateLock is let go while readTime runs and taken again only for the two writes.
    synchronized(StartupTimer.outerLock) {
      val stateLock = StartupTimer.stateLock
      synchronized(stateLock) {
        if (StartupTimer.recorded) {
          return
        }
      }
      val time = StartupTimer.readTime()
      synchronized(stateLock) {
        SystemClock.elapsedRealtime()
        StartupTimer.timestamp = time
        StartupTimer.recorded = true
      }
    }
  }

  fun finish() {}

  override fun collectSignals(context: Context, service: ExecutorService): Task<Any?> {
    // The result is returned at once and completes when the executor runs the task. No platform
    // signal is collected (the ad SDK is a stand-in), so the task completes with no signal: null.
    val source = TaskCompletionSource<Any?>()
    // trySetResult does not throw if the task is already complete; if the executor rejects the
    // runnable, execute throws and no task is returned.
    service.execute { source.trySetResult(null) }
    return source.task
  }

  override fun d(tag: String, message: String, throwable: Throwable?) {
    // All log calls share EmulatorDetector.lock, so lines from different threads are written one at a
    // time.
    synchronized(EmulatorDetector.lock) {
      Log.d(tag, message, throwable)
    }
  }

  override fun e(tag: String, message: String, throwable: Throwable?) {
    synchronized(EmulatorDetector.lock) {
      Log.e(tag, message, throwable)
    }
  }

  override fun seekMap(seekMap: SeekMap) {
    throw UnsupportedOperationException()
  }

  override fun i(tag: String, message: String, throwable: Throwable?) {
    synchronized(EmulatorDetector.lock) {
      Log.i(tag, message, throwable)
    }
  }

  // Polls the output state every 500 ms until the timeout passes or the state changes.
  suspend fun waitForOutputChange(timeOut: Long, probe: HdcpChecker): OutputType {
    // UNKNOWN is returned only when timeOut is negative and the loop never runs.
    var result = OutputType.UNKNOWN
    var lastState = probe.queryHdcpLevel()
    var currentTime = 0L
    // The check uses <=, so a timeOut of 1000 gives three polls: currentTime goes 500, 1000, 1500
    // and then the loop stops, about 1.5 s in all.
    while (currentTime <= timeOut) {
      delay(500L)
      currentTime += 500L
      val nextState = probe.queryHdcpLevel()
      // Any change between two readings is taken to mean STB, whatever the new level is.
      if (nextState != lastState) return OutputType.STB
      // With no change, the result follows the latest level: NO_DIGITAL_OUTPUT means
      // SCREEN_DISPLAY, and any other level means STB.
      result = if (nextState == HdcpLevel2.NO_DIGITAL_OUTPUT) OutputType.SCREEN_DISPLAY else OutputType.STB
      lastState = nextState
    }
    return result
  }

  fun wrapComponents(registrar: ComponentRegistrar): List<Component<*>> {
    val list = ArrayList<Component<*>>()
    // Components keep their order, and ones with a null name are added unwrapped.
    for (component in registrar.components) {
      var current = component
      val name = current.name
      if (name != null) {
        current = traced(current, name)
      }
      list.add(current)
    }
    return list
  }

  // The component's own factory, run inside a trace named after the component.
  private fun <T> traced(component: Component<T>, name: String): Component<T> =
    component.withFactory { container ->
      FirebaseTrace.pushTrace(name)
      // The finally pops the trace even when the factory throws, so each push stays paired with a
      // pop.
      try {
        component.factory.create(container)
      } finally {
        FirebaseTrace.popTrace()
      }
    }

  suspend fun detectOutputType(timeOut: Long): OutputType {
    val probe = HdcpChecker()
    // If the probe has no handle yet, one is opened and marked as not released after each read, so
    // it stays open through polling.
    if (probe.mediaDrm == null) {
      probe.releaseAfterUse = false
      probe.mediaDrm = probe.openMediaDrm()
    }
    // On an emulator no HDCP level is read: the handle opened above is released, the probe is
    // reset, and SCREEN_DISPLAY is returned at once.
    if (EmulatorDetector.isEmulator()) {
      probe.mediaDrm?.release()
      probe.mediaDrm = null
      probe.releaseAfterUse = true
      return OutputType.SCREEN_DISPLAY
    }
    var state = HdcpLevel2.UNKNOWN
    // A second handle is used to read the state and is released here when the probe is marked
    // closed or when it is not the probe's own handle.
    val drm = probe.openMediaDrm()
    // If no handle can be opened, state stays UNKNOWN and the method falls through to polling.
    if (drm != null) {
      state = probe.currentHdcpLevel(drm)
      if (probe.releaseAfterUse || drm !== probe.mediaDrm) {
        if (BuildInfo.sdkInt >= Build.VERSION_CODES.P) {
          drm.release()
        } else {
          drm.release()
        }
      }
    }
    // An unknown or unprotected output needs polling, no digital output means a screen display.
    val result = when (state) {
      HdcpLevel2.UNKNOWN, HdcpLevel2.NONE -> waitForOutputChange(timeOut, probe)
      HdcpLevel2.NO_DIGITAL_OUTPUT -> OutputType.SCREEN_DISPLAY
      else -> OutputType.STB
    }
    // The probe's own handle is released only after polling, since waitForOutputChange reads
    // through the probe; the fields are then reset so the probe holds no handle.
    val opened = probe.mediaDrm
    if (opened != null) {
      if (BuildInfo.sdkInt >= Build.VERSION_CODES.P) {
        opened.release()
      } else {
        opened.release()
      }
    }
    probe.mediaDrm = null
    probe.releaseAfterUse = true
    return result
  }

  override fun endTracks() {
    throw UnsupportedOperationException()
  }

  override fun w(tag: String, message: String, throwable: Throwable?) {
    synchronized(EmulatorDetector.lock) {
      Log.w(tag, message, throwable)
    }
  }

  fun accept(value: Any?) {}
}
