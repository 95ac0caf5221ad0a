/*
 * Packs several unrelated helpers into one class whose behaviour depends on kind plus two untyped
 * slots, source and target. Each secondary constructor fixes a kind and decides what the slots
 * hold, and each method casts the slots to the types it needs. A method therefore works only on an
 * instance built by the matching constructor; on any other, its cast fails. The pieces cover a
 * per-class serializer cache, an edit text watcher hookup, an installation record stored as a JSON
 * file, constraint anchors, card padding, bottom sheet window insets, stopping work, and batch
 * JSON string escaping.
 */
package app.format

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.cardview.widget.CardView
import app.content.ContentItem
import app.flow.RequestProvider
import app.flow.ResultCallback
import buffer.Builder2
import buffer.EncodedStrings
import buffer.StringBuilder2
import cache.CacheEntry
import cache.HiddenState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import edittext.EditTextWatcher
import edittext.WatcherEditableFactory
import enums.RegistrationStatus
import escaping.Escapes
import insets.TaskState
import insets.WindowInsetsData
import installations.InstallationEntry
import items.ItemGroup
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import jvm.ClassMapping
import layout.Anchor
import org.json.JSONException
import org.json.JSONObject
import padding.InsetsHolder
import parser.ElementArray
import parser.JsonObject2
import parser.Number2
import parser.StringElement
import platform.InstallationContext
import kotlin.jvm.internal.ClassReference
import serial.Serializer
import sheet.BottomSheetHolder
import state.ObservableValue
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import app.vod.VodItem2 as VodItem
import androidx.work.impl.utils.StopWorkRunnable

/**
 * kind is fixed at construction, while source and target stay writable;
 * getPersistedInstallationFile fills source lazily.
 */
open class MultiTypeHelper(
    @JvmField val kind: Int,
    @JvmField var source: Any?,
    @JvmField var target: Any?
) : RequestProvider, TaskState, HiddenState {

    constructor() : this(13, null, null)

    constructor(target: Any?, kind: Int) : this(kind, null, target)

    /**
     * The list goes into source and the group into target, the reverse of the parameter order.
     */
    constructor(group: ItemGroup, items: ArrayList<*>) : this(11, items, group)

    /**
     * source keeps the locale and target keeps its short month names.
     */
    constructor(locale: Locale) : this(6, locale, DateFormatSymbols.getInstance(locale).shortMonths) {
        val calendar = Calendar.getInstance(locale)
        val min = calendar.getMinimum(5)
        val max = calendar.getMaximum(5)
        // Two-digit day-of-month labels; built but not kept
        val array = arrayOfNulls<String>(max - min + 1)
        // Slot i - min holds day i padded to at least two digits, so the array has max - min + 1
        // entries starting at index 0.
        for (i in min..max) {
            array[i - min] = String.format("%02d", i)
        }
    }

    constructor(processor: Processor, workTaskExecutor: TaskExecutor) : this(10, processor, workTaskExecutor)

    /**
     * target stores the name from verticalAnchorName, which applyConstraints later uses as the key
     * it writes into the container held in source.
     */
    constructor(anchorIndex: Int, container: JsonObject2) : this(7, container, verticalAnchorName(anchorIndex))

    /**
     * The serializer factory is paired with an empty concurrent map that get() uses as its cache.
     */
    constructor(factory: (ClassReference) -> Serializer) : this(8, factory, ConcurrentHashMap<Any, Any>())

    /**
     * target must already hold the watcher when the body runs, since the body casts it back to
     * register it on the edit text.
     */
    constructor(editText: EditText) : this(2, editText, EditTextWatcher(editText)) {
        editText.addTextChangedListener(target as EditTextWatcher)
        // Double-checked creation: the unlocked check skips the lock once the shared factory
        // exists, and the second check under LOCK stops two threads from both installing one.
        if (WatcherEditableFactory.instance == null) {
            val lock = WatcherEditableFactory.LOCK
            synchronized(lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false, WatcherEditableFactory::class.java.classLoader)
                    } catch (th: Throwable) {
                        // Watcher class unavailable; the factory works without it
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every edit text wired this way gets the same shared factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    @Suppress("UNCHECKED_CAST")
    override fun provide() {
        // kind 0 hands the item to the holder's callback, and kind 1 delivers a string result.
        // Every other kind pushes source into the observable held in target.
        when (kind) {
            0 -> (source as CategoryViewHolder).itemCallback.invoke(target as ContentItem)
            1 -> (source as ResultCallback<String>).onResult(target as String)
            else -> (target as ObservableValue<VodItem>).setValue(source as VodItem)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(type: ClassReference): Serializer {
        val cache = target as ConcurrentHashMap<Any, Any>
        val key = ClassMapping.toJavaClass(type)
        // On a miss the factory is called, and putIfAbsent keeps whichever entry landed first.
        // Threads racing on one class therefore all return the same serializer, even if the
        // factory ran more than once.
        var entry = cache[key]
        if (entry == null) {
            entry = CacheEntry((source as Function1<Any?, Any?>).invoke(type) as Serializer)
            val existing = cache.putIfAbsent(key, entry)
            if (existing != null) {
                entry = existing
            }
        }
        return (entry as CacheEntry).value
    }

    fun getPersistedInstallationFile(): File {
        // Built once, double-checked under this instance's monitor, from the application files
        // directory and the persistence key. The result is then kept in source for later reads and
        // writes.
        if (source as File? == null) {
            synchronized(this) {
                if (source as File? == null) {
                    val installationContext = target as InstallationContext
                    installationContext.ensureActive()
                    val filesDir = installationContext.applicationContext.filesDir
                    val s = "PersistedInstallation." + (target as InstallationContext).persistenceKey() + ".json"
                    source = File(filesDir, s)
                }
            }
        }
        return source as File
    }

    fun writePersistedInstallation(entry: InstallationEntry) {
        try {
            val obj = JSONObject()
            obj.put("Fid", entry.fid)
            // Status stores the value from RegistrationStatus.ordinalOf, which
            // readPersistedInstallation turns back through allValues.
            obj.put("Status", RegistrationStatus.ordinalOf(entry.registrationStatus))
            obj.put("AuthToken", entry.authToken)
            obj.put("RefreshToken", entry.refreshToken)
            obj.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            obj.put("ExpiresInSecs", entry.expiresInSecs)
            obj.put("FisError", entry.fisError)
            val installationContext = target as InstallationContext
            installationContext.ensureActive()
            // The JSON goes to a temporary file in the same directory, and renameTo then moves it
            // onto the persisted name. The persisted file changes only after the whole content has
            // been written.
            val createTempFile = File.createTempFile("PersistedInstallation", "tmp", installationContext.applicationContext.filesDir)
            val fileOutputStream = FileOutputStream(createTempFile)
            fileOutputStream.use { it.write(obj.toString().toByteArray(charset("UTF-8"))) }
            // A failed rename raises IOException, which, like a JSON error, is caught and dropped.
            // The caller cannot tell the write failed, and the earlier file stays as it was.
            if (!createTempFile.renameTo(getPersistedInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e2: IOException) {
        }
    }

    /**
     * Index -2 maps to start, -1 to end, 0 to left and 1 to right. Any other index logs and
     * keeps "start".
     */
    fun applyConstraints(anchor: Anchor, margin: Float, goneMargin: Float) {
        val index = anchor.anchorIndex
        var name = "start"
        if (index != -2) {
            if (index == -1) {
                name = "end"
            } else if (index == 0) {
                name = "left"
            } else if (index != 1) {
                Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index")
            } else {
                name = "right"
            }
        }
        // The array holds the reference, the anchor name, the margin and the gone margin in that
        // order. The name comes from the anchor passed in, while the key in target came from the
        // index given to the constructor.
        val elements = ElementArray(CharArray(0))
        elements.add(StringElement.of(anchor.reference.toString()))
        elements.add(StringElement.of(name))
        elements.add(Number2(margin))
        elements.add(Number2(goneMargin))
        (source as JsonObject2).put(target as String, elements)
    }

    fun readPersistedInstallation(): InstallationEntry {
        val contents = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        val json: JSONObject = try {
            // Reads the file in 16384-byte chunks until read returns a negative count, then parses
            // the collected bytes as one JSON object.
            FileInputStream(getPersistedInstallationFile()).use { input ->
                while (true) {
                    val read = input.read(buffer, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    contents.write(buffer, 0, read)
                }
                JSONObject(contents.toString())
            }
        } catch (e: IOException) {
            // A missing or unreadable file and malformed JSON both fall back to an empty object.
            // Every field then takes its default below: null strings, status 0 and zero times.
            JSONObject()
        } catch (e2: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val status = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError: String? = json.optString("FisError", null)
        val requiredFlags = 0 or 2 or 1
        // The stored status indexes allValues(5); a looked-up value of 0 is rejected with
        // NullPointerException.
        val registrationStatus = RegistrationStatus.allValues(5)[status]
        if (registrationStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val setFlags = requiredFlags or 2 or 1
        if (setFlags == 3 && registrationStatus != 0) {
            // expiresInSecs is passed ahead of tokenCreationEpochInSecs, the reverse of the order
            // the keys are read above.
            return InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
        }
        val missing = StringBuilder()
        if (registrationStatus == 0) {
            missing.append(" registrationStatus")
        }
        if ((setFlags and 1) == 0) {
            missing.append(" expiresInSecs")
        }
        if ((setFlags and 2) == 0) {
            missing.append(" tokenCreationEpochInSecs")
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // The new padding is stored in the card's d rect, and CardView.a receives each side of
        // rect c plus the matching value; c.left 4 with left 10 gives 14.
        val cardView = target as CardView
        cardView.d.set(left, top, right, bottom)
        val rect = cardView.c
        CardView.a(cardView, rect.left + left, rect.top + top, rect.right + right, rect.bottom + bottom)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val insetsHolder = target as InsetsHolder
        val initialStart = insetsHolder.start
        val bottomSheetHolder = source as BottomSheetHolder
        val impl = insets.impl
        val systemInsets = impl.getInsets(519)
        val gestureInsets = impl.getInsets(32)
        val topInset = systemInsets.top
        val behavior = bottomSheetHolder.behavior as BottomSheetBehavior<*>
        behavior.w = topInset
        val isRtl = view.layoutDirection == 1
        // These start from the view's current padding and are overwritten only when the matching
        // behavior flag is set.
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val paddingBottomEnabled = behavior.o
        // When flag o is set, bottom padding becomes the bottom inset plus the holder's saved
        // bottom, and v_2 receives the same inset.
        if (paddingBottomEnabled) {
            val bottomInset = insets.bottomInset()
            behavior.v_2 = bottomInset
            paddingBottom = bottomInset + insetsHolder.bottom
        }
        val initialEnd = insetsHolder.end
        val leftInset = systemInsets.left
        // isRtl swaps which saved side feeds each padding. For start 16, end 8 and a left inset of
        // 24, left padding is 16 + 24 = 40 normally and 8 + 24 = 32 in right-to-left.
        if (behavior.p) {
            paddingLeft = (if (isRtl) initialEnd else initialStart) + leftInset
        }
        val rightInset = systemInsets.right
        if (behavior.q) {
            paddingRight = (if (isRtl) initialStart else initialEnd) + rightInset
        }
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        var isUpdated = false
        // A margin is rewritten only when its flag is set and its value differs. layoutParams is
        // reassigned, which requests a new layout, only if at least one margin changed.
        if (behavior.s && params.leftMargin != leftInset) {
            params.leftMargin = leftInset
            isUpdated = true
        }

        if (behavior.t && params.rightMargin != rightInset) {
            params.rightMargin = rightInset
            isUpdated = true
        }

        if (behavior.u && params.topMargin != systemInsets.top) {
            params.topMargin = systemInsets.top
            isUpdated = true
        }
        if (isUpdated) {
            view.layoutParams = params
        }

        // Top padding stays as the view has it; only left, right and bottom can change.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val gestureInsetEnabled = bottomSheetHolder.gestureInsetEnabled
        if (gestureInsetEnabled) {
            behavior.m = gestureInsets.bottom
        }
        // O() runs only when the bottom padding or the gesture inset was applied; the insets are
        // returned unchanged either way.
        if (!paddingBottomEnabled && !gestureInsetEnabled) {
            return insets
        }
        behavior.O()
        return insets
    }

    fun startStopWork(workSpecId: StartStopToken, reason: Int) {
        // The stop runnable goes onto the executor's serial queue instead of running on the
        // calling thread.
        val workItem = StopWorkRunnable(source as Processor, workSpecId, false, reason)
        (target as TaskExecutor).serialTaskExecutor.execute(workItem)
    }

    companion object {
        @JvmStatic
        fun applyConstraintsTo(helper: MultiTypeHelper, anchor: Anchor) {
            // Applies the anchor with zero margin and zero gone margin.
            helper.applyConstraints(anchor, 0f, 0f)
        }

        private fun verticalAnchorName(index: Int): String {
            // Uses the same index-to-name mapping as applyConstraints, also returning "start"
            // after logging an unknown index.
            return if (index == -2) "start" else if (index == -1) "end" else if (index == 0) "left" else if (index != 1) {
                Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index")
                "start"
            } else "right"
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun escapeJsonStrings(vararg strings: String): MultiTypeHelper {
            try {
                val encoded = arrayOfNulls<StringBuilder2>(strings.size)
                val buffer = Builder2()
                for (i in strings.indices) {
                    val str = strings[i]
                    val replacements = Escapes.replacements
                    buffer.writeByte(34)
                    val length = str.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = str[index]
                        val replacement: String
                        // ASCII characters are replaced only when Escapes.replacements has an
                        // entry for them. Characters from 0x80 up pass through, except U+2028 and
                        // U+2029, which become their escape text. Unchanged runs are copied with
                        // one writeRange before each replacement, and last marks where the next
                        // run starts.
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                            if (last < index) {
                                buffer.writeRange(last, index, str)
                                last = index
                            }
                            buffer.writeString(replacement)
                            last++
                        } else {
                            replacement = if (ch == '\u2028') {
                                "\\u2028"
                            } else if (ch != '\u2029') {
                                continue
                            } else {
                                "\\u2029"
                            }
                            // Suppose there are no earlier replacements and U+2028 sits at index
                            // 3. Indices 0 to 2 go out as one range, then the escape text, and
                            // last becomes 4.
                            if (last < index) {
                                buffer.writeRange(last, index, str)
                            }
                            last = index + 1
                            buffer.writeString(replacement)
                        }
                    }
                    // Copies whatever follows the final replacement, or the whole string when
                    // nothing was replaced.
                    if (last < length) {
                        buffer.writeRange(last, length, str)
                    }
                    buffer.writeByte(34)
                    // Drop the leading quote before taking the encoded bytes
                    buffer.readByte()
                    encoded[i] = buffer.readBytes(buffer.size)
                }
                // A copy of the input array is kept beside the encoded entries, so later changes
                // to the caller's array do not reach it.
                return MultiTypeHelper(9, strings.clone() as Array<String>, EncodedStrings.of(encoded))
            } catch (e: IOException) {
                // An IOException from the buffer is rethrown as an AssertionError instead of being
                // returned to the caller.
                throw AssertionError(e)
            }
        }
    }
}
