package app.image

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Shows a loaded image at the start of a text view (a provider logo in place of its name). */
class ImageTarget(view: TextView) : CustomViewTarget<TextView, Drawable>(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
    }
}
