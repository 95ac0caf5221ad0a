/*
 * A circular progress bar with a center icon that fills according to the current time between a
 * start and an end time. update loads the icon through Glide only when the URL changes, sets the
 * color and times, and runs a coroutine ticker while now lies inside the window. When attached,
 * the view registers as a lifecycle observer. ON_START re-checks the window and restarts the
 * ticker, while ON_STOP and detaching cancel it. reset clears the stored state and stops the
 * ticker but leaves the observer registered.
 */
package net.soldenia.uicomponentcore.progressring

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import channellogo.ChannelLogoKey
import com.bumptech.glide.Glide
import by.kirich1409.viewbindingdelegate.viewBinding
import extensions.lifecycleOf
import app.ui.base.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.soldenia.uicomponentcore.R
import net.soldenia.uicomponentcore.R as OC
import net.soldenia.uicomponentcore.databinding.ProgressRingBinding
import contextutils.isValidContextForGlide
import java.util.Date
import kotlin.random.Random

/**
 * A bindable progress bar using [CircleProgressBar]
 */
class ProgressRing @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), LifecycleEventObserver {

    private val binding by viewBinding { group -> ProgressRingBinding.inflate(LayoutInflater.from(group.context), group) }

    private var imageLoader: ImageLoader? = null
    private var startTime: Date? = null
    private var endTime: Date? = null
    private var durationMillis: Long? = null
    private var imageUrl: String? = null
    private var animationJob: Job? = null

    init {
        // The styled color falls back to Color.RED when the attribute is absent. The stroke width
        // comes from a dimension resource, not from the attributes.
        context.obtainStyledAttributes(attrs, R.styleable.ProgressRing).use {
            binding.progressBar.setColor(it.getColor(R.styleable.ProgressRing_color, Color.RED))
            binding.progressBar.strokeWidth = resources.getDimensionPixelOffset(OC.dimen.og_sizing_24).toFloat()
        }

        if (isInEditMode) {
            // Preview only: a random progress value from 0 to 99.
            binding.progressBar.setProgress(Random.nextInt(100).toFloat())
        }
    }

    fun update(
        imageLoader: ImageLoader,
        startTime: Date? = null,
        endTime: Date? = null,
        durationMillis: Long? = null,
        color: String?,
        imageUrl: String?,
    ) {
        // Equal URLs, including two nulls, skip the icon work, so repeated binds with the same URL
        // do not restart the image load.
        if (this.imageUrl != imageUrl) {
            this.imageUrl = imageUrl
            // The previously stored loader, if any, is handed the icon before the new loader
            // replaces it.
            this.imageLoader?.loadImage(context, binding.icon)
            this.imageLoader = imageLoader
            val icon = binding.icon
            val logoKey = ChannelLogoKey()
            val model = imageLoader.resolveImageUrl(imageUrl)
            // A Glide request is made only when the context is usable by Glide and the URL
            // resolved to a non-null model. The request uses ChannelLogoKey as its signature and
            // the loader's items as its transforms.
            if (isValidContextForGlide(context) && model != null) {
                val request = Glide.with(context).load(model)
                request.signature(logoKey)
                request.transform(*imageLoader.items.toTypedArray()).into(icon)
            } else {
                // Otherwise any pending request is cleared and the drawable removed, so the icon
                // does not keep showing the previous URL's image.
                if (isValidContextForGlide(context)) {
                    Glide.with(context).clear(icon)
                }
                icon.setImageDrawable(null)
            }
        }

        this.durationMillis = durationMillis

        // A null color leaves the current color in place. An unparseable string is logged and also
        // keeps the current color.
        color?.let {
            try {
                binding.progressBar.setColor(Color.parseColor(it))
            } catch (e: Exception) {
                Log.e(TAG, "can't parse the color", e)
            }
        }

        this.startTime = startTime
        this.endTime = endTime
        val now = System.currentTimeMillis()
        // The check is strictly inside the window. For example, with start 10:00 and end 11:00,
        // now 10:30 animates. At 11:00 or later the ring is set to 0, not 100, and the ticker is
        // cancelled.
        if (startTime != null && endTime != null && startTime.time < now && endTime.time > now) {
            startAnimation()
        } else {
            binding.progressBar.setProgress(0f)
            animationJob?.cancel()
        }
    }

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // The same window check runs again because time may have passed while stopped.
        // startAnimation cancels any old job itself.
        if (event == Lifecycle.Event.ON_START) {
            val now = System.currentTimeMillis()
            val start = startTime
            val end = endTime
            if (start != null && end != null && start.time < now && end.time > now) {
                startAnimation()
            } else {
                binding.progressBar.setProgress(0f)
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            // Progress stays at its last drawn value until the next ON_START.
            animationJob?.cancel()
        }
    }

    /**
     * Reset the progress ring and clear its icon, this doesn't remove the lifecycle observer
     */
    fun reset() {
        imageLoader?.loadImage(context, binding.icon)
        animationJob?.cancel()
        binding.progressBar.setProgress(0f)
        startTime = null
        endTime = null
        durationMillis = null
        imageUrl = null
    }

    private fun startAnimation() {
        // Cancelling first keeps at most one ticker per view.
        animationJob?.cancel()
        val startTimeMillis = startTime?.time ?: return
        val endTimeMillis = endTime?.time ?: return
        // refresh every 2% of the duration
        val interval = (endTimeMillis - startTimeMillis) * 2 / 100
        animationJob = flow {
            while (System.currentTimeMillis() < endTimeMillis) {
                // Elapsed percentage of the window. For example, 30 minutes into 60 emits 50f.
                emit((System.currentTimeMillis() - startTimeMillis) * 100f / (endTimeMillis - startTimeMillis))
                delay(interval)
            }
            // After the loop exits, the ring finishes at exactly 100.
            emit(100f)
        }.onEach {
            binding.progressBar.setProgress(it)
        }.launchIn(CoroutineScope(Dispatchers.Main))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (! isInEditMode) {
            // If no lifecycle is found, the error is logged with an exception for a stack trace.
            // The ticker is then stopped only by detaching, reset or a new update.
            val lifecycle = context.lifecycleOf()
            if (lifecycle != null) {
                lifecycle.addObserver(this)
            } else {
                val message = "Can't cast context as LifecycleOwner, tasks will not stop on pause"
                Log.e(TAG, message, Exception(message))
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The ticker is cancelled and the observer removed before super, so no lifecycle event
        // restarts it after detaching.
        animationJob?.cancel()
        context.lifecycleOf()?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TAG = "ProgressRing"
    }
}
