/*
 * Runs one of many unrelated single-argument actions, chosen by functionId, against the stored
 * receiver, so a single class can back callbacks for splash navigation, playback control, focus
 * search, hardware key input in a text field, audio and subtitle selection, table invalidation
 * broadcasts and program-list actions. Every call goes through invoke, which casts receiver and p1
 * and then takes one of three paths. It acts at once, starts a coroutine job through
 * CoroutineLauncher, or computes a value to return. Branches share no state with each other; each
 * reads and writes only fields reachable from its own receiver.
 */
package app.dispatch

import android.content.Intent
import android.os.RemoteException
import android.util.Log
import android.view.FocusFinder
import android.view.KeyCharacterMap
import androidx.lifecycle.viewModelScope
import app.builders.SetAccumulator
import app.callback.CallbackHub
import app.callback.TableEntry
import app.callback.TableObserver
import app.channels.UiChannelItem
import app.collections.CollectionUtils
import app.collections.EmptyCollection
import app.edit.ChangeAction
import app.editing.EditContext
import app.events.PendingEvent
import app.focus.FocusDirectionHolder
import app.focus.FocusDirections
import app.functions.Action
import app.graphics.TextLayoutHolder
import app.util2.ComposeKeyEvent
import app.keyinput.ComposeKeyEvents
import app.messages.MessagePresenter
import app.mosaic.MosaicLoadJob
import mosaic2.MosaicViewModel
import app.program2.EmitCategoryResult
import app.program2.LoadLocalChannelNumber
import app.program2.MultiProgramViewModel
import app.program2.RecordingDeleteSender
import app.program2.ResolveRightsState
import app.program2.ShowRecordingDetails
import app.onboarding.OnBoardingData
import app.platform.StateMachine
import app.player3.NextContentState
import app.player3.NoneState
import app.player3.PlayerViewModel
import app.player.ProgressJob
import app.player3.Skip as SkipTo
import app.player3.UiMarker
import app.player7.ForceTrackSelectionLaunch
import app.player7.PlayerController
import app.player7.PlayerSource2
import app.program.ProgramItem
import app.setup.SetupCallback
import app.startup.SplashLaunchHandler
import app.state.ContentState
import app.text.CharEvent
import app.text.TextLayoutValue
import app.textevents.TextEvents
import app.textinput.TextFieldState
import app.textrange.TextRangeUtils
import app.trackselect.TrackSelectionViewModel
import app.ui.model.Audio
import app.ui.model.Subtitle
import app.ui.model.UiText
import coroutine.CoroutineLauncher
import coroutine.FailureHandler
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import media.AudioTrack as AudioTrack2
import media.SubtitleTrack
import media.TrackType
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.player.v2.PlayerActivity
import net.soldenia.androidtv.ui.splash.SplashActivity
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity
import net.soldenia.androidtv.ui.splash.whatsnew.WhatsNewActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.providers.TimeProvider
import kotlin.NoWhenBranchMatchedException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Lets one class stand for many single-argument function references: functionId picks the branch,
 * and each branch casts receiver and p1 to the types it expects. A functionId paired with the
 * wrong receiver or argument type fails with ClassCastException. Most branches return
 * Unit; ids 10 and 17 return a Boolean and id 13 returns a String.
 */
class FunctionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val functionId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Each branch casts p1 before it touches the receiver or causes any side effect, so a wrong
     * argument type throws before anything changes. Every branch ends in a return or a throw.
     */
    override fun invoke(p1: Any?): Any {
        when (functionId) {
            0 -> {
                // True reactivates the session. False flushes every queued pending event into its
                // own job, then empties the queue and deactivates.
                val active = p1 as Boolean
                val channelSession = receiver as ChannelSession
                if (active) {
                    channelSession.activate()
                } else {
                    // Without an event source the queued events are still cleared below, but no
                    // job is launched for them.
                    val eventSource = channelSession.eventSource
                    val pendingEvents = channelSession.pendingEvents
                    if (eventSource != null) {
                        val entries = pendingEvents.values
                        val metadata = pendingEvents.metadata
                        // The metadata array holds one 64-bit control word per group of eight
                        // slots. Its final word is not scanned, so the last real group is at size
                        // minus 2. An empty array gives -1 and skips the scan.
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var word = metadata[group]
                                // skip groups that hold no occupied slot
                                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // The last group yields 7 and every earlier group yields 8.
                                    // For example, with lastGroup 2 and group 0, 0-2 is -2, inv is
                                    // 1 and ushr 31 gives 0, so 8 slots. For group 2, inv of 0 is
                                    // -1 and ushr 31 gives 1, so 7.
                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        // The low byte of the word is this slot's control byte. A
                                        // value below 128, with the high bit clear, is the only
                                        // case that launches a job.
                                        if ((word and 0xffL) < 128L) {
                                            // The slot index is group times 8 plus slot, so group
                                            // 1, slot 3 reads entries[11].
                                            val event = entries[(group shl 3) + slot] as PendingEvent
                                            CoroutineLauncher.launch(
                                                channelSession.scope,
                                                null,
                                                null,
                                                PendingEventJob(channelSession, event, null),
                                                3
                                            )
                                        }
                                        // Shifting right by one byte brings the next slot's
                                        // control byte into the low position for the next check.
                                        word = word shr 8
                                    }
                                    // A count other than 8 means the last group has just been
                                    // scanned, so the outer loop stops here.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                // This stop covers the case where the last group was skipped by
                                // the occupancy test and never reached the break above.
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                    }
                    // Every job was created with its own event reference before this point, so
                    // clearing the queue here does not affect the launched jobs.
                    pendingEvents.clear()
                    channelSession.deactivate()
                }
                return Unit
            }
            1 -> {
                val list = p1 as List<*>
                val splashActivity = receiver as SplashActivity
                // The list is copied into an ArrayList because that type is Serializable, which
                // lets this putExtra overload take it.
                val intent = Intent(splashActivity, SelectStartProfileActivity::class.java)
                    .putExtra("EXTRA_PICK_FROM_LIST", ArrayList(list))
                // The intent goes through the activity's launcher rather than startActivity, so
                // any result comes back through that launcher.
                splashActivity.activityLauncher.launch(intent)
                return Unit
            }
            2 -> {
                val apiException = p1 as ApiException
                val splashActivity2 = receiver as SplashActivity
                val intent2 = Intent(
                    splashActivity2,
                    ErrorActivity::class.java
                )
                    .putExtra("API_EXCEPTION_KEY", apiException)
                splashActivity2.activityLauncher.launch(intent2)
                return Unit
            }
            3 -> {
                // The message is shown as an error on the splash activity and nothing is launched.
                val message = p1 as String
                val splashActivity = receiver as SplashActivity
                MessagePresenter.showError.invoke(splashActivity, message)
                return Unit
            }
            4 -> {
                val onBoardingData = p1 as OnBoardingData
                val splashActivity3 = receiver as SplashActivity
                val intent3 = Intent(splashActivity3, WhatsNewActivity::class.java)
                    .putExtra("ARG_DATA", onBoardingData)
                splashActivity3.activityLauncher.launch(intent3)
                return Unit
            }
            5 -> {
                val bool2 = p1 as Boolean
                val splashActivity = receiver as SplashActivity
                // Consent setup gets a launch handler and a callback that carries the Boolean
                // argument. What follows depends on those two objects.
                ConsentService.setup(
                    splashActivity,
                    SplashLaunchHandler(splashActivity, 1),
                    SetupCallback(bool2, splashActivity, 1)
                )
                return Unit
            }
            6 -> {
                val uiText = p1 as UiText
                PlayerActivity.showToast(receiver as PlayerActivity, uiText)
                return Unit
            }
            7 -> {
                // The token is handed to the parental token service first, then cached player
                // state is stored, and sessions restart last.
                val token = p1 as String
                val playerViewModel2 = receiver as PlayerViewModel
                val parentalTokenService = playerViewModel2.parentalTokenService
                parentalTokenService.onNewParentalToken(token)
                val playerData = playerViewModel2.playerData
                val ramStorageUtils = playerViewModel2.ramStorageUtils
                // Each value is stored only when it is non-null. A null value leaves any earlier
                // entry under that key untouched.
                if (playerData != null) {
                    ramStorageUtils.putValue("PLAYER_DATA", playerData)
                }
                val playbackInfo = playerViewModel2.playbackInfo
                if (playbackInfo != null) {
                    ramStorageUtils.putValue("PREFETCH_PLAYBACK_INFO_KEY", playbackInfo)
                }
                // Sessions start only after the storage writes above, so the stored entries are
                // already present when they run.
                playerViewModel2.startSessions()
                return Unit
            }
            8 -> {
                val seeking = p1 as Boolean
                val playerViewModel = receiver as PlayerViewModel
                val mainSession = playerViewModel.mainSession
                // The position is synced only while the main session plays. The seek flow update
                // at the end runs either way.
                if (mainSession.isPlaying()) {
                    val currentPosition = (playerViewModel.playerController as PlayerController).getCurrentPositionMs()
                    val livePosition = (mainSession.playerController as PlayerController).getLivePositionMs()
                    // The gap behind live is clamped to the range 0 to livePosition. For example,
                    // live 100000 ms and current 94000 ms gives 6000. A current position past live
                    // gives 0. coerceIn throws if livePosition is negative.
                    val coerceInLong = (livePosition - currentPosition).coerceIn(
                        0L,
                        livePosition
                    )
                    val now = TimeProvider.Companion.getCurrentTimeMillis()
                    // The new position is a wall-clock time, the current time minus the gap. With
                    // a 6000 ms gap, playback is placed 6 seconds before now.
                    mainSession.setPlaybackPosition(
                        now - coerceInLong,
                        false
                    )
                }
                val seekFlow = playerViewModel.seekFlow
                // The Boolean argument is passed straight through as the seeking state, together
                // with a null first argument.
                seekFlow.updateState(null, seeking)
                return Unit
            }
            9 -> {
                val listener = p1 as Action
                val stateMachine = receiver as StateMachine
                val sessionJobs = stateMachine.sessionJobs
                // indexOf compares with equals, so the same listener is never added twice and the
                // order of first insertion is kept.
                if (sessionJobs.indexOf(listener) < 0) {
                    sessionJobs.add(listener)
                }
                return Unit
            }
            10 -> {
                val direction = (p1 as FocusDirectionHolder).kind
                val focusableViewList = receiver as StateMachine
                var moved = false
                // Direction kinds 7 and 8 skip the search entirely and return false.
                if (direction != 7 && direction != 8) {
                    // A kind that has no matching view direction throws instead of returning
                    // false.
                    val viewDirection = FocusDirections.toViewDirection(direction)?.toInt()
                        ?: throw IllegalStateException("Invalid focus direction")
                    val focusedBounds = focusableViewList.focusedView()
                    // When there are focused bounds, the search starts from their rectangle.
                    // Otherwise it starts from the currently focused child, which may be null.
                    val rect = if (focusedBounds != null) {
                        TextLayoutHolder.toRect(focusedBounds)
                    } else {
                        null
                    }
                    val focusFinder = FocusFinder.getInstance()
                    val next = if (rect != null) {
                        focusFinder.findNextFocusFromRect(focusableViewList, rect, viewDirection)
                    } else {
                        focusFinder.findNextFocus(
                            focusableViewList,
                            focusableViewList.findFocus(),
                            viewDirection
                        )
                    }
                    if (next != null) {
                        // Finding a candidate is not enough. The result is true only if
                        // isFocusable accepts that view for this direction and rectangle.
                        moved = FocusDirections.isFocusable(next, viewDirection, rect)
                    }
                }
                return moved
            }
            11 -> {
                val source = p1 as PlayerSource2
                val playerController = receiver as PlayerController
                // The source is attached directly, with no change to any view model state.
                playerController.setParentVideoView(source)
                return Unit
            }
            12 -> {
                val source = p1 as PlayerSource2
                val playerViewModel = receiver as PlayerViewModel
                // Unlike branch 11, this one records the source and marks it as set on the view
                // model before attaching it to the controller.
                playerViewModel.sourceSet = true
                playerViewModel.pendingSource = source
                val playerController = playerViewModel.playerController as PlayerController
                playerController.setParentVideoView(source)
                return Unit
            }
            13 -> {
                // Any Number is accepted and truncated to a Long count of milliseconds before
                // formatting.
                val millis = (p1 as Number).toLong()
                val sb = StringBuilder()

                // work on the absolute value of the span
                var span = millis.toDuration(DurationUnit.MILLISECONDS)
                if (span.isNegative()) {
                    span = -span
                }

                // Hours are total hours and do not wrap into days. 90000000 ms gives 25.
                val hours = span.toLong(DurationUnit.HOURS)
                // These are the minute and second components, each from 0 to 59. Leftover
                // milliseconds are dropped, so 1500 ms formats as 0:00:01.
                val minutes = span.toComponents { _, m, _, _ -> m }
                val seconds = span.toComponents { _, _, sec, _ -> sec }

                // Hours are not padded but minutes and seconds always take two digits. For
                // example, -3723000 ms becomes 3723000 and formats as "1:02:03", and the sign is
                // lost.
                sb.append(hours)
                sb.append(':')
                if (minutes < 10) {
                    sb.append('0')
                }
                sb.append(minutes)
                sb.append(':')
                if (seconds < 10) {
                    sb.append('0')
                }
                sb.append(seconds)
                return sb.toString()
            }
            14 -> {
                val diagnostic = (p1 as Number).toInt()
                val playerViewModel = receiver as PlayerViewModel
                // The helper receives the diagnostic before the job starts, so it has seen the
                // value by the time the job runs.
                playerViewModel.diagHelper.onNewDiagnostic(diagnostic)
                // The Job returned by launch is kept in sessionJobs, so the view model can reach
                // it later.
                playerViewModel.sessionJobs.add(
                    CoroutineLauncher.launch(
                        playerViewModel.viewModelScope,
                        null,
                        null,
                        ProgressJob(diagnostic, playerViewModel, null),
                        3
                    )
                )
                return Unit
            }
            15 -> {
                val uiMarker = p1 as UiMarker
                val playerViewModel3 = receiver as PlayerViewModel
                val state = uiMarker.type
                val nextContentHandler = playerViewModel3.nextContentHandler
                // A NextContent marker plays the next item. A Skip marker seeks to its target and
                // then posts to the seek flow. NoneState does nothing.
                if (state is NextContentState) {
                    nextContentHandler.playNextContent()
                } else if (state is SkipTo) {
                    val playerController = playerViewModel3.playerController as PlayerController
                    playerController.seekTo(state.seekTo)
                    nextContentHandler.seekFlow.post(Unit)
                } else if (state != NoneState.INSTANCE) {
                    // Any marker type other than these three throws, so a new marker kind fails
                    // here instead of being ignored.
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            16 -> {
                val uiMarker2 = p1 as UiMarker
                val playerViewModel4 = receiver as PlayerViewModel
                val state2 = uiMarker2.type
                val nextContentHandler = playerViewModel4.nextContentHandler
                // Unlike branch 15, Skip and None markers only post to the seek flow here. No seek
                // is made.
                if (state2 is NextContentState) {
                    nextContentHandler.playNextContent()
                } else {
                    val seekFlow = nextContentHandler.seekFlow
                    seekFlow.post(Unit)
                }
                return Unit
            }
            17 -> {
                val composeKeyEvent = p1 as ComposeKeyEvent
                val textFieldState = receiver as TextFieldState
                val nativeEvent = composeKeyEvent.nativeKeyEvent
                val action = nativeEvent.action

                var charEvent: CharEvent? = null
                // Action 0 is KeyEvent.ACTION_DOWN. Text is produced only on key-down for
                // characters that are not ISO control characters, so Enter, Tab and similar keys
                // go to the command mapping below.
                if (action == 0 && !Character.isISOControl(nativeEvent.unicodeChar)) {
                    val deadKeyCombiner = textFieldState.deadKeyCombiner
                    val unicodeChar = nativeEvent.unicodeChar
                    val deadCharFlag = Int.MIN_VALUE // 0x80000000
                    val charMask = 0x7FFFFFFF  // Int.MAX_VALUE

                    // The top bit is KeyCharacterMap's combining-accent flag. An accent key
                    // produces no text now. It only stores the accent for the next key press.
                    val codePoint: Int? = if ((unicodeChar and deadCharFlag) != 0) {
                        // store the dead character
                        deadKeyCombiner.pendingDeadChar = unicodeChar and charMask
                        null
                    } else {
                        // apply saved dead character (if any)
                        val pendingDeadChar = deadKeyCombiner.pendingDeadChar
                        if (pendingDeadChar != null) {
                            // The stored accent is used by exactly one following character,
                            // whether or not the two combine.
                            deadKeyCombiner.pendingDeadChar = null
                            // combine dead char with current codepoint
                            val comb = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar)
                            // getDeadChar returns 0 when no combination exists. In that case the
                            // plain character is inserted and the accent is dropped.
                            val result = if (comb == 0) null else comb
                            result ?: unicodeChar
                        } else {
                            unicodeChar
                        }
                    }

                    if (codePoint != null) {
                        val sb = StringBuilder()
                        // appendCodePoint writes a supplementary code point as a surrogate pair,
                        // so the text may be two chars long.
                        sb.appendCodePoint(codePoint)
                        val text = sb.toString()
                        charEvent = CharEvent(text, 1)
                    }
                }

                var handled = false
                val selectionMemory = textFieldState.selectionMemory
                val editable = textFieldState.editable

                // A typed character into a read-only field returns false, and it never reaches the
                // command path because of the else-if.
                if (charEvent != null) {
                    if (editable) {
                        textFieldState.applyCommands(TextEvents.toEvent(charEvent))
                        // Clearing the cached position after typing means a later vertical move
                        // starts again from the new caret.
                        selectionMemory.cachedPosition = null
                        handled = true
                    }
                } else if (ComposeKeyEvents.actionType(nativeEvent) == 2) {
                    // The command path runs only when no character event was produced and the
                    // action type is 2. Commands that do not edit text still apply to read-only
                    // fields.
                    val command = textFieldState.keyMapping.map(nativeEvent)
                    if (command != null && (!command.editsText || editable)) {
                        val changedFlag = Ref.BooleanRef()
                        // The flag starts true, and the returned result is whatever the change
                        // action leaves in it.
                        changedFlag.element = true
                        val changeAction = ChangeAction(command, textFieldState, changedFlag, 13)

                        val layout = textFieldState.layoutSource.currentLayout()
                        val value = textFieldState.value
                        val offsetMapping = textFieldState.offsetMapping
                        // The edit context is built from the value, offset mapping, layout and
                        // selection memory as they are before the command runs. The command then
                        // changes the context and not the field.
                        val editContext = EditContext(value, offsetMapping, layout, selectionMemory)
                        val text = editContext.text

                        changeAction.invoke(editContext)

                        // A new value is sent through onValueChange only when the context's
                        // selection differs from the value's, or when the text read before the
                        // command differs from the value's text.
                        if (!TextRangeUtils.equals(editContext.selection, value.selection) || text != value.text) {
                            val newValue = TextLayoutValue.copyDefault(
                                value,
                                text,
                                editContext.selection,
                                4
                            )
                            textFieldState.onValueChange.invoke(newValue)
                        }

                        val sessionState = textFieldState.sessionState
                        if (sessionState != null) {
                            // The session state is marked changed whenever a command runs, even if
                            // no new value was emitted.
                            sessionState.changed = true
                        }

                        handled = changedFlag.element
                    }
                }

                return handled
            }
            18 -> {
                val audio = p1 as Audio
                val trackSelectionViewModel = receiver as TrackSelectionViewModel
                val selectedIterator = trackSelectionViewModel.audioTracks.iterator()

                var selectedTrack: AudioTrack2? = null
                while (selectedIterator.hasNext()) {
                    val track = selectedIterator.next()
                    // Only the first selected track is used. With none selected, the name is null
                    // and any non-null requested name counts as a change.
                    if (track.isSelected) {
                        selectedTrack = track
                        break
                    }
                }

                val name = selectedTrack?.name
                val name2 = audio.name
                // Choosing the track that is already selected does nothing.
                if (name != name2) {
                    val matchIterator = trackSelectionViewModel.audioTracks.iterator()
                    var matchingTrack: AudioTrack2? = null
                    while (matchIterator.hasNext()) {
                        val track = matchIterator.next()
                        // Matching is by name only, and the first track with that name wins. An
                        // unknown name launches nothing.
                        if (name2 == track.name) {
                            matchingTrack = track
                            break
                        }
                    }
                    if (matchingTrack != null) {
                        val trackType = TrackType.AUDIO
                        val session = (trackSelectionViewModel.playerController as PlayerController).session
                        CoroutineLauncher.launch(
                            session,
                            null,
                            null,
                            ForceTrackSelectionLaunch(session, trackType, matchingTrack, null),
                            3
                        )
                    }
                }
                return Unit
            }
            19 -> {
                val subtitle = p1 as Subtitle
                val trackSelectionViewModel = receiver as TrackSelectionViewModel
                val selectedIterator = trackSelectionViewModel.subtitleTracks.iterator()

                var selectedTrack: SubtitleTrack? = null
                while (selectedIterator.hasNext()) {
                    val track = selectedIterator.next()
                    if (track.isSelected) {
                        selectedTrack = track
                        break
                    }
                }

                val name3 = selectedTrack?.name
                val name4 = subtitle.name
                if (name3 != name4) {
                    val matchIterator = trackSelectionViewModel.subtitleTracks.iterator()
                    var matchingTrack: SubtitleTrack? = null
                    while (matchIterator.hasNext()) {
                        val track = matchIterator.next()
                        if (name4 == track.name) {
                            matchingTrack = track
                            break
                        }
                    }

                    // Unlike audio, an entry of type "NONE" launches a selection even when no
                    // track matches, and passes a null track.
                    if (matchingTrack != null || subtitle.type == "NONE") {
                        val trackType = TrackType.TEXT
                        val session = (trackSelectionViewModel.playerController as PlayerController).session
                        CoroutineLauncher.launch(
                            session,
                            null,
                            null,
                            ForceTrackSelectionLaunch(
                                session,
                                trackType,
                                matchingTrack,
                                null
                            ),
                            3
                        )
                    }
                }
                return Unit
            }
            20 -> {
                val config = p1 as UiChannelItem
                val mosaicViewModel = receiver as MosaicViewModel
                val scope = mosaicViewModel.viewModelScope
                // Each channel item starts its own load job in the view model scope. Earlier jobs
                // are not cancelled here.
                val loadJob = MosaicLoadJob(mosaicViewModel, config, null)
                CoroutineLauncher.launch(
                    scope,
                    null,
                    null,
                    loadJob,
                    3
                )
                return Unit
            }
            21 -> {
                val throwable = p1 as Throwable
                val failureHandler = receiver as FailureHandler
                // The throwable is forwarded unchanged to the receiver's handler.
                failureHandler.handle(throwable)
                return Unit
            }
            22 -> {
                val set = p1 as Set<Int>
                val callbackHub = receiver as CallbackHub
                val lock = callbackHub.lock
                // Observers are copied to a list while the lock is held, and the lock is released
                // before any remote call, so broadcasts run without holding it.
                lock.lock()
                val entries = try {
                    val map = callbackHub.observers
                    val values = map.values
                    CollectionUtils.toList(values) as List<TableEntry>
                } finally {
                    lock.unlock()
                }

                for (entry in entries) {
                    val tableIds = entry.tableIds
                    val size = tableIds.size
                    // The default is an empty collection, so an entry with no table ids never
                    // broadcasts.
                    var tables: Any = EmptyCollection.INSTANCE
                    if (size != 0) {
                        if (size != 1) {
                            val builder = SetAccumulator()
                            var i = 0
                            // tableIds and tableNames are read as parallel arrays. For example,
                            // ids [3,5,9], names [a,b,c] and a changed set of {5,9} give {b,c}.
                            for (id in tableIds) {
                                val next = i + 1
                                if (set.contains(id)) {
                                    builder.add(entry.tableNames[i])
                                }
                                i = next
                            }
                            tables = ContentState.toReadOnlySet(builder)
                        } else if (set.contains(tableIds[0])) {
                            // With exactly one id, the prebuilt single-name set is reused instead
                            // of building a new one.
                            tables = entry.singleTableNames
                        }
                    }

                    if (!(tables as Collection<*>).isEmpty()) {
                        val observer = entry.observer.delegate as TableObserver
                        // A stopped observer is skipped, but the loop goes on to the remaining
                        // entries.
                        if (observer.stopped.get()) {
                            continue
                        }
                        try {
                            val service = observer.service
                            if (service != null) {
                                val clientId = observer.clientId
                                // A null service skips the broadcast for this observer. The client
                                // id is sent along with the table names.
                                service.broadcastInvalidation((tables as Collection<String>).toTypedArray(), clientId)
                            }
                        } catch (ex: RemoteException) {
                            Log.w("ROOM", "Cannot broadcast invalidation", ex)
                        }
                    }
                }
                return Unit
            }
            23 -> {
                val channelNumber = p1 as String
                val multiProgramViewModel = receiver as MultiProgramViewModel
                val scope = multiProgramViewModel.viewModelScope
                val dispatcher = multiProgramViewModel.defaultDispatcher
                val job = LoadLocalChannelNumber(multiProgramViewModel, channelNumber, null)

                // Like branches 24 to 26, 28 and the final branch, this one launches on the view
                // model scope with its default dispatcher. No result is awaited and invoke returns
                // at once.
                CoroutineLauncher.launch(
                    scope,
                    dispatcher,
                    null,
                    job,
                    2
                )

                return Unit
            }
            24 -> {
                val programItem = p1 as ProgramItem
                val multiProgramViewModel = receiver as MultiProgramViewModel
                val scope = multiProgramViewModel.viewModelScope
                val dispatcher = multiProgramViewModel.defaultDispatcher
                val job = ShowRecordingDetails(programItem, multiProgramViewModel, null)

                CoroutineLauncher.launch(
                    scope,
                    dispatcher,
                    null,
                    job,
                    2
                )

                return Unit
            }
            25 -> {
                val programItem2 = p1 as ProgramItem
                val multiProgramViewModel = receiver as MultiProgramViewModel
                val scope = multiProgramViewModel.viewModelScope
                val dispatcher = multiProgramViewModel.defaultDispatcher
                val job = RecordingDeleteSender(programItem2, multiProgramViewModel, null)

                CoroutineLauncher.launch(
                    scope,
                    dispatcher,
                    null,
                    job,
                    2
                )

                return Unit
            }
            26 -> {
                val programItem3 = p1 as ProgramItem
                val multiProgramViewModel = receiver as MultiProgramViewModel
                val scope = multiProgramViewModel.viewModelScope
                val dispatcher = multiProgramViewModel.defaultDispatcher
                val job = ResolveRightsState(programItem3, multiProgramViewModel, null)

                CoroutineLauncher.launch(
                    scope,
                    dispatcher,
                    null,
                    job,
                    2
                )

                return Unit
            }
            27 -> {
                val programItem = p1 as ProgramItem
                val multiProgramViewModel = receiver as MultiProgramViewModel
                // This is the only program-item branch that calls the view model directly instead
                // of launching a job.
                multiProgramViewModel.onEvent(programItem)
                return Unit
            }
            28 -> {
                val programItem4 = p1 as ProgramItem
                val multiProgramViewModel = receiver as MultiProgramViewModel

                val scope = multiProgramViewModel.viewModelScope
                val dispatcher = multiProgramViewModel.defaultDispatcher
                val job = EmitCategoryResult(programItem4, multiProgramViewModel, null)

                CoroutineLauncher.launch(
                    scope,
                    dispatcher,
                    null,
                    job,
                    2
                )

                return Unit
            }
            else -> {
                // Every id not matched above ends up here, including negative ids. It starts the
                // same kind of job as branch 26.
                val programItem5 = p1 as ProgramItem
                val multiProgramViewModel = receiver as MultiProgramViewModel

                val scope = multiProgramViewModel.viewModelScope
                val dispatcher = multiProgramViewModel.defaultDispatcher
                val job = ResolveRightsState(programItem5, multiProgramViewModel, null)

                CoroutineLauncher.launch(
                    scope,
                    dispatcher,
                    null,
                    job,
                    2
                )

                return Unit
            }
        }
    }
}
