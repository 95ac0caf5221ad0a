package app.vod2

import C2.Tracker
import Cb.LogSink
import D9.DeletionListener
import Dc.NamedComponentFactory
import G0.Hook
import Ig.BundleUtils
import L7.ComponentSpec
import V6.AsyncResult
import V6.AsyncResultSource
import V6.IndexedRunnable
import Wa.waitMillis
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.O_2
import androidx.fragment.app.l0_2
import c3.ElapsedTimeSource
import com.google.ads.interactivemedia.pal.PlatformSignalCollector
import com.google.firebase.components.ComponentRegistrar
import f3.SeekIndex
import f3.TrackOutputSink
import f3.TrackWriter
import app.channel.FragmentType
import app.channel.TypeFragment
import m.StartupTask
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.core.services.DeletionResultAdapter
import o9.KeyValue
import app.mylist.DialogType
import app.mylist.TypeDialogFragment
import r6.ResultHandler
import app.drm2.DrmProbe
import devicetype.DigitalOutputState
import devicetype.OutputType
import app.device.Device
import app.device.Platform
import z6.Recorder
import java.util.concurrent.ExecutorService

class PlaybackSupportHelper : ElapsedTimeSource, TrackOutputSink, LogSink, StartupTask, Hook, ResultHandler,
  PlatformSignalCollector, Tracker, Recorder {

  companion object {
    @JvmStatic
    fun buildRecordingBundle(audioIds: ArrayList<String>, wording: Boolean): Bundle =
      BundleUtils.fromPairs(
        KeyValue("RECORDING_IDS_KEY", audioIds),
        KeyValue("RECORDING_WORDING_KEY", wording)
      )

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
    fun createTypeFragment(type: FragmentType): TypeFragment = TypeFragment().apply {
      // Stored by name: renaming a FragmentType constant breaks saved arguments, reordering does
      // not.
      arguments = BundleUtils.fromPairs(KeyValue("ARG_TYPE_KEY", type.name))
    }

    @JvmStatic
    fun createTypeDialogFragment(type: DialogType): TypeDialogFragment = TypeDialogFragment().apply {
      // Stored by ordinal: reordering DialogType changes what saved arguments mean.
      arguments = BundleUtils.fromPairs(KeyValue("TYPE_ARG", type.ordinal))
    }

    @JvmStatic
    fun registerDeleteResultListener(
      fragmentManager: l0_2,
      lifecycleOwner: O_2,
      deletionListener: DeletionListener
    ) {
      fragmentManager.e0("LIBRARY_DELETE_RESULT", lifecycleOwner, DeletionResultAdapter(deletionListener))
    }
  }

  /**
   * Not supported; any call throws.
   */
  override fun openTrack(id: Int, type: Int): TrackWriter {
    throw UnsupportedOperationException()
  }

  override fun now(): Long = SystemClock.elapsedRealtime()

  // Stores the start time only once, guarded by the timer's locks.
  override fun recordOnce() {
    // outerLock lets only one caller at a time reach readTime, so a later caller sees recorded and
    // returns before reading.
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

  override fun finish() {}

  override fun collectSignals(context: Context, service: ExecutorService): AsyncResult {
    // The result is returned at once and completes when the executor runs the task.
    val source = AsyncResultSource()
    service.execute(IndexedRunnable(18, source, context, false))
    return source.result
  }

  override fun debug(tag: String?, message: String, throwable: Throwable?) {
    // All log calls share Platform.logLock, so lines from different threads are written one at a
    // time.
    synchronized(Platform.logLock) {
      Log.d(tag, message, throwable)
    }
  }

  override fun error(tag: String?, message: String, throwable: Throwable?) {
    synchronized(Platform.logLock) {
      Log.d(tag, message, throwable)
    }
  }

  override fun setSeekIndex(index: SeekIndex) {
    throw UnsupportedOperationException()
  }

  override fun info(tag: String?, message: String, throwable: Throwable?) {
    synchronized(Platform.logLock) {
      Log.d(tag, message, null)
    }
  }

  // Polls the output state every 500 ms until the timeout passes or the state changes.
  suspend fun waitForOutputChange(timeOut: Long, probe: DrmProbe): OutputType {
    // UNKNOWN is returned only when the loop never runs, i.e. a negative timeOut.
    var result = OutputType.UNKNOWN
    var lastState = probe.currentOutputState()
    var currentTime = 0L
    // Inclusive bound: timeOut 1000 gives three polls (500, 1000, 1500 ms), timeOut 0 gives one.
    while (currentTime <= timeOut) {
      waitMillis(500L)
      currentTime += 500L
      val nextState = probe.currentOutputState()
      // Any change between two polls counts as STB, whatever the new state is.
      if (nextState != lastState) return OutputType.STB
      // Without a change, the last polled state decides: no digital output means a screen display.
      result = if (nextState == DigitalOutputState.NO_DIGITAL_OUTPUT) OutputType.SCREEN_DISPLAY else OutputType.STB
      lastState = nextState
    }
    return result
  }

  fun wrapComponents(registrar: ComponentRegistrar): List<ComponentSpec> {
    val list = ArrayList<ComponentSpec>()
    // Order is kept; unnamed components pass through unchanged, named ones keep every field but
    // the factory.
    for (component in registrar.components as List<ComponentSpec>) {
      var current = component
      val name = current.name
      if (name != null) {
        current = ComponentSpec(
          name,
          current.providedTypes,
          current.dependencies,
          current.instantiation,
          current.kind,
          NamedComponentFactory(27, name, current),
          current.publishedEvents
        )
      }
      list.add(current)
    }
    return list
  }

  suspend fun detectOutputType(timeOut: Long): OutputType {
    val probe = DrmProbe()
    // The probe keeps its own handle open while polling; it is released at the end.
    if (probe.drm == null) {
      probe.closed = false
      probe.drm = probe.openDrm()
    }
    if (Platform.forceScreenDisplay()) {
      return OutputType.SCREEN_DISPLAY
    }
    var state = DigitalOutputState.UNKNOWN
    // A second handle is used to read the state and is released here only when the probe is marked
    // closed.
    val drm = probe.openDrm()
    if (drm != null) {
      state = probe.outputStateOf(drm)
      if (probe.closed) {
        if (Device.sdkInt >= 28) {
          drm.release()
        } else {
          drm.release()
        }
      }
    }
    // The first two states need polling, ordinal 7 means a screen display.
    val result = when (state.ordinal) {
      0, 1 -> waitForOutputChange(timeOut, probe)
      7 -> OutputType.SCREEN_DISPLAY
      else -> OutputType.STB
    }
    // Runs on every path after the forced check, so the probe ends released and marked closed.
    val opened = probe.drm
    if (opened != null) {
      if (Device.sdkInt >= 28) {
        opened.release()
      } else {
        opened.release()
      }
    }
    probe.drm = null
    probe.closed = true
    return result
  }

  override fun finishTracks() {
    throw UnsupportedOperationException()
  }

  override fun warn(tag: String?, message: String, throwable: Throwable?) {
    synchronized(Platform.logLock) {
      Log.d(tag, message, throwable)
    }
  }

  override fun accept(value: Any?) {}
}
