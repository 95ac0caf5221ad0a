/*
 * Runs one of many small UI, player, image and resource actions, chosen by an integer code and
 * applied to a single untyped target. Each branch first casts target to the type it expects, so a
 * target of the wrong type makes invoke throw ClassCastException. Branches that only act return
 * Unit, while the others return a Boolean, a key, a decoded image or whatever the delegated call
 * yields. The code-entry branches read and set a codeSubmitted flag on their target, so only the
 * first invoke per target can submit. Apart from that flag, no state is kept between calls.
 */
package app.tasks2

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.Log

import androidx.lifecycle.viewModelScope

import app.bundle.BundleReader
import app.image.ImageLoaderProvider
import app.lambdas.ZipEntryFilter
import logging.Logger2 as AppLogger
import app.cydaza.VerifyCydaZa
import app.player3.UiPlayerOverlay as PlayerOverlay
import app.player3.PlayingState
import app.player3.ToastMessage
import app.player3.UiPlayerAdBreaksInfo
import app.player3.UiPlayerControlsInfo
import app.player4.PlayerController
import app.program.ProgramItem
import app.program.VodProgram
import app.recording.BaseRecordFragment
import app.recording.BaseRecordingFragment
import app.stats.jobs.ClearPrefsTask
import app.subscription.HiltSubscriptionFragment
import app.subscription.UnsubscribeCodeFragment
import app.subscription.UnsubscribeOfferCoroutine
import app.subscription.UnsubscribeServiceCoroutine
import app.ui.model.StrResource
import app.ui.subscription.SvodSubscriptionItem
import app.ui.subscription.TvSubscriptionItem
import app.ui.support.UiSupport
import app.validation.CodeValidator
import createprofile.CreateProfileFragment
import diagnostics.DiagnosticButtonGate
import player.purchase.selection.OfferSubscribeCoroutine
import player.purchase.selection.PurchaseCodeFragment
import player.purchase.selection.ServiceSubscribeCoroutine
import player.purchase.selection.ServiceUnsubscribeCoroutine
import ui.profile.age.AgeRangesFragment
import ui.profileselect.StartProfileCoroutine

import com.google.android.gms.internal.atv_ads_framework.m0_2
import com.google.android.gms.internal.measurement.I1_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.androidtv.ui.program.ProgramActivity
import net.soldenia.androidtv.ui.program.RecordActivity
import net.soldenia.androidtv.ui.settings.recording.RecordingSettingsActivity
import net.soldenia.androidtv.ui.settings.streamQuality.StreamQualitySettingsActivity
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity

import java.io.File
import java.net.URI
import java.util.Collections

/**
 * Pairs a target with a kind so that one Function0 type can carry any of the branches below.
 * Neither field changes after construction, so the same instance repeats the same action each time
 * it is invoked.
 */
class ActionTask(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any kind outside 0..28, negative values included, falls through to the final else
        // branch.
        return when (kind) {
            0 -> {
                (target as RecordingSettingsActivity).onBackPressedDispatcher.onBackPressed()
                Unit
            }
            1 -> {
                (target as StreamQualitySettingsActivity).onBackPressedDispatcher.onBackPressed()
                Unit
            }
            2 -> {
                val activity = (target as HiltSubscriptionFragment).activity
                // A fragment with no attached activity makes this a no-op.
                activity?.onBackPressedDispatcher?.onBackPressed()
                Unit
            }
            3 -> {
                val fragment = target as UnsubscribeCodeFragment
                // The flag is set before the state and code checks and is never cleared here, so a
                // second invoke does nothing even after a rejected code.
                if (!fragment.codeSubmitted) {
                    fragment.codeSubmitted = true
                    // With inputState equal to 0 the branch stops right after setting the flag.
                    if (fragment.inputState != 0) {
                        val activity = fragment.activity as? SubscriptionsActivity
                        val subscriptionItem = activity?.selectedSubscription
                        val code = fragment.binding.codeInput.code
                        // The argument is null when the fragment has no arguments bundle and is
                        // treated as false further down.
                        val now: Boolean? = fragment.arguments?.getBoolean("NOW_ARG")
                        val presenter = fragment.presenter
                        // An invalid code only shows the error, passing 0L, and launches nothing.
                        if (!CodeValidator.isValid(code)) {
                            (presenter.view as UnsubscribeCodeFragment).showInvalidCode(0L)
                        } else {
                            val startNow = now ?: false
                            val tvItem = subscriptionItem as? TvSubscriptionItem
                            val dispatcher = presenter.dispatcher
                            // The TV and SVOD checks below are independent ifs, and each match
                            // launches its own coroutine on the presenter's dispatcher.
                            if (tvItem != null) {
                                val subscription = tvItem.subscription
                                if (subscription != null) {
                                    val id = subscription.id
                                    val type = subscription.type
                                    // A missing id or type logs and returns from invoke itself, so
                                    // the SVOD check below is skipped as well.
                                    if (id == null || type == null) {
                                        AppLogger.error(
                                            "UnsubscribeCodePresenter",
                                            "unsubscribe: id or type is null for $subscriptionItem",
                                            null
                                        )
                                        return Unit
                                    }
                                    presenter.launch(
                                        dispatcher,
                                        block = UnsubscribeOfferCoroutine(presenter, id, type, code, startNow, null)
                                    )
                                }
                            }
                            // A selection that is neither kind of item, or no
                            // SubscriptionsActivity at all, launches nothing.
                            val svodItem = subscriptionItem as? SvodSubscriptionItem
                            if (svodItem != null) {
                                val serviceId = svodItem.serviceId
                                if (serviceId != null) {
                                    presenter.launch(
                                        dispatcher,
                                        block = UnsubscribeServiceCoroutine(presenter, serviceId, code, null)
                                    )
                                }
                            }
                        }
                    }
                }
                Unit
            }
            4 -> {
                val providers = (target as VodProgram).vodItem.providers
                // True only for a non-null, non-empty provider list.
                providers != null && providers.isNotEmpty()
            }
            5 -> {
                val activity = target as PlayerCydaZaActivity
                // Like the unsubscribe code, the flag is set before validation, so only the first
                // call can launch VerifyCydaZa.
                if (!activity.codeSubmitted) {
                    activity.codeSubmitted = true
                    if (activity.inputState != 0) {
                        val presenter = activity.presenter
                        val code = activity.binding.codeInput.code
                        if (!CodeValidator.isValid(code)) {
                            // An invalid code shows a string resource through UiSupport instead of
                            // launching verification.
                            val message = StrResource(2131952078)
                            val view = presenter.view as PlayerCydaZaActivity
                            UiSupport.showMessage(view, message)
                        } else {
                            // No dispatcher is passed here, unlike the fragment presenters, so the
                            // launch uses the presenter's default context.
                            presenter.launch(block = VerifyCydaZa(presenter, code, null))
                        }
                    }
                }
                Unit
            }
            6 -> {
                (target as ShowMoreGridActivity).onBackPressedDispatcher.onBackPressed()
                Unit
            }
            7 -> {
                val fragment = target as PurchaseCodeFragment
                if (!fragment.codeSubmitted) {
                    fragment.codeSubmitted = true
                    val state = fragment.inputState
                    // A null inputState counts as ready to submit, just like any non-zero value.
                    if (state == null || state != 0) {
                        // The offer, purchase and unsubscribe sources are checked independently,
                        // and each non-null one validates the code and launches its own coroutine.
                        // Two present sources therefore mean two launches, or two invalid-code
                        // messages.
                        val offer = fragment.channelOffer
                        if (offer != null) {
                            val presenter = fragment.presenter
                            val code = fragment.binding.codeInput.code
                            if (!CodeValidator.isValid(code)) {
                                (presenter.view as PurchaseCodeFragment).showInvalidCode()
                            } else {
                                presenter.launch(
                                    presenter.dispatcher,
                                    block = OfferSubscribeCoroutine(presenter, offer, code, null)
                                )
                            }
                        }
                        val purchaseData = fragment.purchaseData
                        if (purchaseData != null) {
                            val presenter = fragment.presenter
                            val code = fragment.binding.codeInput.code
                            if (!CodeValidator.isValid(code)) {
                                (presenter.view as PurchaseCodeFragment).showInvalidCode()
                            } else {
                                presenter.launch(
                                    presenter.dispatcher,
                                    block = ServiceSubscribeCoroutine(presenter, purchaseData, code, null)
                                )
                            }
                        }
                        val unsubscribeData = fragment.unsubscribeData
                        if (unsubscribeData != null) {
                            val presenter = fragment.presenter
                            val code = fragment.binding.codeInput.code
                            if (!CodeValidator.isValid(code)) {
                                (presenter.view as PurchaseCodeFragment).showInvalidCode()
                            } else {
                                presenter.launch(
                                    presenter.dispatcher,
                                    block = ServiceUnsubscribeCoroutine(presenter, unsubscribeData, code, null)
                                )
                            }
                        }
                    }
                }
                Unit
            }
            // The result of BundleReader.read is returned unchanged.
            8 -> BundleReader.read(target as Pair<*, *>)
            9 -> {
                val context = (target as ImageLoaderProvider).context as Context
                // This is the share of app memory given to the strong cache, lowered to 0.15 on
                // low-RAM devices. A failed lookup keeps 0.2.
                var percent = 0.2
                try {
                    // The !! throws when the service is missing, and the catch below then keeps
                    // the default.
                    val activityManager = context.getSystemService(ActivityManager::class.java)!!
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                }
                // With the two constants above this always passes.
                require(percent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
                val weakCache = w5.v(8, 0.toByte())
                // This default of 256 MB is used when the memory class cannot be read.
                var memoryClassMb = 256
                try {
                    val activityManager = context.getSystemService(ActivityManager::class.java)!!
                    // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP
                    memoryClassMb = if ((context.applicationInfo.flags and 0x100000) != 0) {
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
                } catch (e: Exception) {
                }
                // The budget is in bytes. For example, a memory class of 192 MB at 0.2 gives 192 ×
                // 1048576 × 0.2 = 40265318 bytes after truncation.
                val strongCache = I0.d_2((percent * (memoryClassMb * 1048576L)).toLong(), weakCache)
                V4.c_2(strongCache, weakCache)
            }
            10 -> {
                (target as BaseRecordFragment).onRecordingIconClicked()
                Unit
            }
            11 -> {
                (target as BaseRecordingFragment).onRecordingButtonClicked()
                Unit
            }
            12 -> {
                (target as LoginCodeActivity).finish()
                Unit
            }
            13 -> {
                // One Options object is used for both passes, so the out fields from the bounds
                // pass (mime type, size, config) drive every setting for the real decode.
                val factory = BitmapFactory.Options()
                val decoder = target as P4.e_2
                val inputStream = (decoder.d as P4.p_2).w0()
                val source = P4.b_2(inputStream)
                val imgSource = Pg.b_2.c(source)
                // Read only the bounds first, on a peeked copy of the source.
                factory.inJustDecodeBounds = true
                BitmapFactory.decodeStream(Pg.h_2(imgSource.k(), 1), null, factory)
                (source.c as Exception?)?.let { throw it }
                // This must be reset, otherwise the full decode would also return only bounds.
                factory.inJustDecodeBounds = false
                val mimeType = factory.outMimeType
                // Orientation is read only for these formats. Every other type skips parsing and
                // uses P4.k_2.c.
                val exifData = if (mimeType != null && (mimeType == "image/jpeg" || mimeType == "image/webp" ||
                            mimeType == "image/heic" || mimeType == "image/heif")
                ) {
                    val exifStream = imgSource.k()
                    val exifSrc = Pg.h_2(exifStream, 1)
                    val exif = k2.g_2(P4.l_2(exifSrc))
                    val orient = exif.c()
                    // EXIF orientations 2, 4, 5 and 7 are mirrored. Combined with the rotation
                    // map, orientation 7, for example, gives a flip plus a 90 degree turn, and 4
                    // gives a flip plus 180.
                    val flip = orient == 2 || orient == 7 || orient == 4 || orient == 5
                    val rotation = when (exif.c()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    P4.k_2(rotation, flip)
                } else {
                    P4.k_2.c
                }
                (source.c as Exception?)?.let { throw it }
                // This is false because the result is either used as is or redrawn into a new
                // bitmap below.
                factory.inMutable = false
                val colorSpaceKey = a5.i_2.c
                val opts = decoder.b
                // The preferred color space is set only when the options hold one under that key.
                if (M4.n.e(opts, colorSpaceKey) as ColorSpace? != null) {
                    factory.inPreferredColorSpace = M4.n.e(opts, colorSpaceKey) as ColorSpace
                }
                // The Boolean cast means this option must be present.
                factory.inPremultiplied = M4.n.e(opts, a5.i_2.d) as Boolean
                var config = M4.n.e(opts, a5.i_2.b) as Bitmap.Config?
                val rotation = exifData.b
                val flip = exifData.a
                // The transform below creates a bitmap with the decoded config and draws into it
                // through a Canvas, which a HARDWARE config does not allow, so ARGB_8888 is used
                // instead.
                if ((flip || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha, so when this option is on, ARGB_8888 is narrowed to RGB_565,
                // which halves the bytes per pixel.
                if (M4.n.e(opts, a5.i_2.g) as Boolean && config == Bitmap.Config.ARGB_8888 &&
                    factory.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = factory.outConfig
                val rgbaF16 = Bitmap.Config.RGBA_F16
                // A source that is natively RGBA_F16 keeps that config unless a hardware bitmap
                // was requested.
                factory.inPreferredConfig = if (outConfig == rgbaF16 && config != Bitmap.Config.HARDWARE) {
                    rgbaF16
                } else {
                    config
                }
                val srcWidth = factory.outWidth
                val srcHeight = factory.outHeight
                // Non-positive sizes from the bounds pass skip all sampling and scaling.
                if (srcWidth > 0 && srcHeight > 0) {
                    // For 90 and 270 degree rotations, width and height are swapped so the target
                    // size is matched against the upright image. A 4000×3000 source turned 90
                    // degrees is sized as 3000×4000.
                    val transRotation = if (rotation == 90 || rotation == 270) srcHeight else srcWidth
                    val transHeight = if (rotation == 90 || rotation == 270) srcWidth else srcHeight
                    val inputSize = M4.n.e(opts, a5.h_2.b) as b5.h_2
                    val scaleMode = opts.c
                    val scale = U7.u0_2.i(transRotation, transHeight, opts.b, scaleMode, inputSize)
                    // The target size is packed as width in the high and height in the low 32 bits.
                    val rawScaleX = (scale shr 32).toInt()
                    val rawScaleY = (scale and 0xFFFFFFFFL).toInt()
                    // Integer factors are rounded down to powers of two by highestOneBit. Example:
                    // 4000×3000 to 1000×500 gives factors 4 and 6, which become 4 and 4.
                    val widthFactor = transRotation / rawScaleX
                    val heightFactor = transHeight / rawScaleY
                    val widthColor = Integer.highestOneBit(widthFactor)
                    val heightColor = Integer.highestOneBit(heightFactor)
                    // Mode ordinal 0 takes the smaller sample and later the larger scale, so the
                    // result covers the target. Ordinal 1 does the opposite, so the result fits
                    // inside the target.
                    val sample = when (scaleMode.ordinal) {
                        0 -> minOf(widthColor, heightColor)
                        1 -> maxOf(widthColor, heightColor)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A target larger than the source makes the factor 0, and highestOneBit(0) is
                    // 0, so the sample is clamped to 1.
                    val finalSample = if (sample < 1) 1 else sample
                    factory.inSampleSize = finalSample
                    // This is the remaining scale after sampling. In the example, a sample of 4
                    // decodes 1000×750, giving 1.0 and about 0.667. Ordinal 0 picks 1.0, so no
                    // extra scaling is done.
                    val scaleFactorX = rawScaleX / (transRotation / finalSample.toDouble())
                    val scaleFactorY = rawScaleY / (transHeight / finalSample.toDouble())
                    val exactScale = when (scaleMode.ordinal) {
                        0 -> Math.max(scaleFactorX, scaleFactorY)
                        1 -> Math.min(scaleFactorX, scaleFactorY)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // When inexact sizing is allowed, the image is never enlarged.
                    val precisionScale = if (opts.d == b5.d_2.INEXACT && exactScale > 1.0) 1.0 else exactScale
                    val scaling = precisionScale != 1.0
                    factory.inScaled = scaling
                    if (scaling) {
                        // BitmapFactory scales by inTargetDensity / inDensity. Pinning one side to
                        // Int.MAX_VALUE keeps as many digits of the ratio as an int allows. A
                        // scale of 0.5 sets inTargetDensity from about half of Int.MAX_VALUE.
                        if (precisionScale > 1.0) {
                            factory.inDensity = F9.a_2.P(Int.MAX_VALUE / precisionScale)
                            factory.inTargetDensity = Int.MAX_VALUE
                        } else {
                            factory.inDensity = Int.MAX_VALUE
                            factory.inTargetDensity = F9.a_2.P(Int.MAX_VALUE * precisionScale)
                        }
                    }
                } else {
                    factory.inSampleSize = 1
                    factory.inScaled = false
                }
                // On any decode failure, imgSource and the throwable are passed to I1_2.o before
                // the throwable propagates.
                var bitmap: Bitmap? = try {
                    BitmapFactory.decodeStream(Pg.h_2(imgSource, 1), null, factory)
                } catch (e: Throwable) {
                    try {
                        throw e
                    } finally {
                        I1_2.o(imgSource, e)
                    }
                }
                imgSource.close()
                (source.c as Exception?)?.let { throw it }
                // A null bitmap here means the data could not be decoded as an image.
                if (bitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the " +
                                "image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                    )
                }
                val context = opts.a
                // Scaled decodes leave the huge target density on the bitmap. Resetting it to the
                // display density makes the drawable report the decoded pixel size.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (flip || rotation > 0) {
                    // The image is mirrored about its center, then rotated about its center, then
                    // shifted so the mapped bounds start at the origin. Example: 400×300 turned 90
                    // degrees maps to left 50 and top -50, so it is shifted by (-50, 50) into a
                    // 300×400 bitmap.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (flip) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    // Quarter turns swap the output width and height.
                    val transformed = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, P4.n.a)
                    // The decoded original is recycled once it has been copied, and only the
                    // transformed bitmap is kept.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val resources = context.resources
                val image = M4.n.c(BitmapDrawable(resources, bitmap))
                // The image is marked as sampled when it was either subsampled or density-scaled.
                val isSampled = factory.inSampleSize > 1 || factory.inScaled
                P4.i_2(image, isSampled)
            }
            14 -> {
                val controller = target as PlayerController
                // When channelData() is null, an empty name is substituted so the message can
                // still be formatted.
                val channelName = controller.channelData()?.name ?: ""
                val message = StrResource(2131952724, arrayOf<Any>(channelName))
                controller.emit(ToastMessage(message))
                Unit
            }
            15 -> {
                val overlay = target as PlayerOverlay
                // True only for an enabled overlay that has content.
                overlay.isEnabled && overlay.content != null
            }
            16 -> {
                (target as UiPlayerAdBreaksInfo).onChanged.invoke()
                Unit
            }
            // True only while the controls state is a PlayingState instance.
            17 -> (target as UiPlayerControlsInfo).state is PlayingState
            18 -> {
                Log.e("StatsManager", "[sendQueueAsync] invalid element(s) in queue. Queue must be purged!")
                // The clear task is launched on the scope given as target. The error is logged
                // first, so the purge is visible in logs.
                val clearTask = ClearPrefsTask(2, null)
                (target as CoroutineScope).launch(block = clearTask)
                Unit
            }
            19 -> {
                val resourceFileSystem = target as Qg.f_2
                val loader = resourceFileSystem.c
                val systemFileSystem = resourceFileSystem.d
                // Each class loader root with a file protocol becomes a pair of the system file
                // system and the path q7.f_2.n builds from that directory. Other protocols are
                // skipped.
                val dirEntries = Collections.list(loader.getResources(""))
                val dirResults = ArrayList<Any>()
                for (dirURL in dirEntries) {
                    val result = if (dirURL.protocol == "file") {
                        val dirFile = File(dirURL.toURI())
                        Pair(systemFileSystem, q7.f_2.n(dirFile))
                    } else {
                        null
                    }
                    if (result != null) {
                        dirResults.add(result)
                    }
                }
                val manifestEntries = Collections.list(loader.getResources("META-INF/MANIFEST.MF"))
                val manifestResults = ArrayList<Any>()
                for (manURL in manifestEntries) {
                    val manStr = manURL.toString()
                    // Only jar:file: manifest URLs are used. The text between "jar:" and the
                    // returned "!" position is the jar URI, so
                    // "jar:file:/x/a.jar!/META-INF/MANIFEST.MF" yields "file:/x/a.jar".
                    val mfIndex = if (manStr.startsWith("jar:file:")) Ta.l_2.p0("!", 6, manStr) else -1
                    val result = if (mfIndex != -1) {
                        val jarPath = manStr.substring("jar:".length, mfIndex)
                        val uri = URI.create(jarPath)
                        val jar = Qg.b_2.e(q7.f_2.n(File(uri)), systemFileSystem, ZipEntryFilter(28))
                        Pair(jar, Qg.f_2.f)
                    } else {
                        null
                    }
                    if (result != null) {
                        manifestResults.add(result)
                    }
                }
                // The manifest results are passed first and the directory results second.
                p9.o.O0(manifestResults, dirResults)
            }
            20 -> {
                val dbList = target as DiagnosticButtonGate
                val history = dbList.diagnostics.readDiagnosticHistory()
                // The history is returned through p9.A_2.h0.
                p9.A_2.h0(history)
            }
            // This returns the target unchanged.
            21 -> target
            22 -> {
                val profile = (target as AgeRangesFragment).activity as? CreateProfileActivity
                // The selection is copied and then cleared on the view model, so it is handed out
                // once. The result is null when no CreateProfileActivity is attached or nothing is
                // selected.
                val key = profile?.let { cpa ->
                    val ageRange = cpa.viewModel.selectedAgeRange?.copy()
                    cpa.viewModel.selectedAgeRange = null
                    ageRange?.key
                }
                key
            }
            23 -> {
                val activity = (target as CreateProfileFragment).activity
                activity?.onBackPressedDispatcher?.onBackPressed()
                Unit
            }
            // The current value is read from the target's state holder and cast, so an unexpected
            // type throws.
            24 -> (target as M4.u_2).a.e.value as Q4.h_2
            25 -> {
                val pi = target as ProgramItem
                val listener = pi.clickListener()
                // Items with no click listener are ignored, and the listener's action receives the
                // item itself.
                if (listener != null) {
                    @Suppress("UNCHECKED_CAST")
                    (listener.action as Function1<ProgramItem, Any?>).invoke(pi)
                }
                Unit
            }
            26 -> {
                (target as ProgramActivity).viewModel.onScheduleClicked()
                Unit
            }
            27 -> {
                val activity: Activity = target as RecordActivity
                // -1 is Activity.RESULT_OK, so the caller sees success when this activity
                // finishes.
                activity.setResult(-1)
                activity.finish()
                Unit
            }
            28 -> {
                val viewModel = (target as SelectStartProfileActivity).viewModel
                // Launching in viewModelScope ties the coroutine to the view model, which cancels
                // it when the view model is cleared.
                viewModel.viewModelScope.launch(block = StartProfileCoroutine(viewModel, null))
                Unit
            }
            else -> (target as m0_2).j(":memory:")
        }
    }
}
