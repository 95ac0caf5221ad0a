package net.soldenia.uicomponenttv.vod

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.uicomponenttv.databinding.BigImagePortraitToLandscapeViewBinding
import transformations.PortraitImageTransformation

class BigImagePortraitToLandscapeView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    val binding = BigImagePortraitToLandscapeViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Children are clipped to this view's outline.
        clipToOutline = true
    }

    fun setImage(url:String) {
        context?.let {
            // The load is skipped when the activity is destroyed or finishing, since Glide will
            // not start a request for a destroyed activity.
            if (context is Activity && (
                (context as Activity).isDestroyed || (context as Activity).isFinishing
                ))
                return // context is not in a valid state. Return
            Glide.with(context)
                .asDrawable()
                .load(url)
                .transform(RoundedCorners(8))
                .into(binding.landscapeImage)

            // The same URL is loaded again for the portrait image, this time with the portrait
            // transformation applied before the shared RoundedCorners(8).
            Glide.with(context)
                .load(url)
                .transform(PortraitImageTransformation(), CenterCrop(), RoundedCorners(8))
                .into(binding.portraitImage)
        }
    }
}
